package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** A paged list's endpoint answering 21 rows, 20 a page, and the failure path of the screen that lists them. */
final class PagedListFailure {

    private final StandInServer server;
    private final String path;
    private volatile boolean failing;

    PagedListFailure(StandInServer server, String path, JsonElement row) {
        this.server = server;
        this.path = path;
        List<JsonElement> rows = Collections.nCopies(21, row);
        server.on(path, r -> {
            r.status = failing ? 500 : 200;
            return StandInServer.reply(1, "", StandInServer.page(rows, r.intParam("page", 1)));
        });
    }

    /**
     * Once the first page is listed: a load-more answered by a 500 tells the user and finishes, the next one asks
     * for the second page again (notified, and secondPageShown then holds), and a refresh answered with a null
     * list shows the empty view.
     */
    void check(Activity screen, RecyclerView list, BooleanSupplier secondPageShown, int emptyId) {
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        boolean[] notified = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notified[0] = true;
            }
        });
        SmartRefreshLayout srf = screen.findViewById(R.id.srf);
        failing = true;
        srf.autoLoadMore();
        TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));

        failing = false;
        assertTrue(srf.autoLoadMore());
        TestSupport.waitFor(() -> notified[0] && secondPageShown.getAsBoolean());

        server.on(path, r -> StandInServer.reply(1, "", null));
        srf.autoRefresh();
        TestSupport.waitFor(() -> screen.findViewById(emptyId).getVisibility() == View.VISIBLE);
    }
}
