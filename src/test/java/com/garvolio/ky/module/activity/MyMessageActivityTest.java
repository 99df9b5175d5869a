/*
 * Opens the message list as a user would, by tapping row 3 of MainActivity's drawer, and builds
 * the started intent into MyMessageActivity. open first sets the hasNewMessage flag and then
 * checks that opening the screen cleared it. Tests check newest-first paging by 20 with load more
 * and refresh, failed pages through PagedListFailure, and the empty view for a user with no
 * messages.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.common.MainActivity;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    private StandInServer server;
    /**
     * Set by open so tests can reach the screen's own views after it returns the list.
     */
    private MyMessageActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** Opens the screen from the side menu's row 我的消息 with a new message flagged, and waits for the first page. */
    private RecyclerView open(String token) {
        SharePreferenceUtil.setStringSP("userToken", token);
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setBooleanSP("hasNewMessage", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.main_drawer);
        // Row 3 exists only once the drawer has been laid out and bound, so the click waits for
        // its view holder.
        TestSupport.waitFor(() -> menu.findViewHolderForAdapterPosition(3) != null);
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = TestSupport.nextStarted(main);
        activity = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        // Opening the screen clears the flag set above; the default true makes a missing flag fail
        // too.
        assertFalse(SharePreferenceUtil.getBooleanSP("hasNewMessage", true));
        RecyclerView list = activity.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesShowNewestFirstTwentyAPageAndRefreshFromTheFirstPage() {
        JsonArray messages = server.list("messages");
        // Adds 20 copies of the first message with distinct times; the list grows from 20 to 22 on
        // load more, so two messages were there before.
        for (int i = 0; i < 20; i++) {
            JsonObject message = messages.get(0).getAsJsonObject().deepCopy();
            message.addProperty("createTime", String.format("2026-11-01 10:%02d:00", i));
            messages.add(message);
        }
        RecyclerView list = open("token-1");
        assertEquals(20, list.getAdapter().getItemCount());
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", text(row, R.id.tv_name));
        assertEquals("你的红包被抢完了", text(row, R.id.tv_content));
        // Row 0's time is later than every copy's, so newest-first puts an earlier message on top.
        assertEquals("2026-11-28 09:00:00", text(row, R.id.tv_time));

        SmartRefreshLayout srf = activity.findViewById(R.id.srf);
        srf.autoLoadMore();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // With all 22 loaded, a further load more is refused.
        assertFalse(srf.autoLoadMore());

        // Refresh starts again from the first page, dropping back to 20 rows, and load more is
        // accepted again afterwards.
        srf.autoRefresh();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(srf.autoLoadMore());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aFailedPageIsAskedForAgainAndANullListShowsTheEmptyView() {
        PagedListFailure pages = new PagedListFailure(server, "/garp/gMessage/list", new JsonObject());
        RecyclerView list = open("token-1");
        pages.check(activity, list, () -> list.getAdapter().getItemCount() == 21, R.id.ll_no_message);
    }

    @Test
    public void aUserWithoutMessagesSeesTheEmptyView() {
        // token-3 is a user without messages on the server.
        RecyclerView list = open("token-3");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_message).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
