package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.common.MainActivity;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketRecordActivityTest {

    private StandInServer server;
    /**
     * Set by each open(); list() and text() read the last screen opened.
     */
    private RedPacketRecordActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** Opens the screen from the main screen's side menu row 红包动态, for the user with that token, and waits for both lists. */
    private void open(String token) {
        // The token chooses whose records the server returns: token-3 for a user with received
        // packets, token-1 for the sender.
        SharePreferenceUtil.setStringSP("userToken", token);
        SharePreferenceUtil.setIsLogin(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.main_drawer);
        // Drawer rows have view holders only once the list has been laid out, so the test waits
        // for row 1 before clicking it.
        TestSupport.waitFor(() -> menu.findViewHolderForAdapterPosition(1) != null);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(RedPacketRecordActivity.class.getName(), intent.getComponent().getClassName());
        // The record screen is built from the intent the drawer started, so its extras are the
        // ones the app sends.
        activity = Robolectric.buildActivity(RedPacketRecordActivity.class, intent).setup().get();
        // Both pages must exist with adapters, because each test reads both tabs.
        TestSupport.waitFor(() -> list(0).getAdapter() != null && list(1).getAdapter() != null);
    }

    /** The list of tab 0 (received) or 1 (sent). */
    private RecyclerView list(int tab) {
        ViewGroup pager = activity.findViewById(R.id.view_pager);
        // Returns null while the pager has created fewer pages than the tab index asks for.
        return pager.getChildCount() > tab ? pager.getChildAt(tab).findViewById(R.id.recycleView) : null;
    }

    private String text(int tab, int id) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildAt(tab).findViewById(id)).getText().toString();
    }

    @Test
    public void receivedPacketsShowWithTheirTotalsAndOpenTheirDetail() {
        open("token-3");

        assertEquals("3.00", text(0, R.id.tv_recieve_total_money));
        assertEquals("0.00", text(0, R.id.tv_wallet_total_money));
        assertEquals(2, list(0).getAdapter().getItemCount());
        TestSupport.waitFor(() -> list(0).findViewHolderForAdapterPosition(0) != null);
        TextView row = list(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money_des);
        // The first received row shows the amount of that packet.
        assertEquals("获得1.00元红包", row.getText().toString());

        list(0).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = TestSupport.nextStarted(activity);
        assertEquals(RedPacketInfoActivity2.class.getName(), next.getComponent().getClassName());
        // A received row opens RedPacketInfoActivity2 as packet type 3 with "normal", for packet
        // 7.
        assertEquals(3, next.getIntExtra("packetType", 0));
        assertEquals("normal", next.getStringExtra("wishOrnormal"));
        assertEquals(7, next.getIntExtra("packetId", 0));
    }

    @Test
    public void sentPacketsShowWithTheirTotalsAndOpenTheirDetail() {
        open("token-1");
        ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(1).performClick();

        // The sent tab's totals: 8.00 sent and one person reached.
        assertEquals("8.00", text(1, R.id.tv_send_out_total_money));
        assertEquals("1", text(1, R.id.tv_effect_people_count));
        assertEquals(2, list(1).getAdapter().getItemCount());
        TestSupport.waitFor(() -> list(1).findViewHolderForAdapterPosition(0) != null);

        list(1).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = TestSupport.nextStarted(activity);
        // A sent row opens RedPacketInfoActivity instead, as type 11 with "wish" for the blessing
        // packet 12.
        assertEquals(RedPacketInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("packetType", 0));
        assertEquals("wish", next.getStringExtra("wishOrnormal"));
        assertEquals(12, next.getIntExtra("packetId", 0));
    }

    @Test
    public void aSentPacketWithoutPicturesShowsNoneInARecycledRow() {
        // The seeded record at index 9, packet 10, loses its picture list.
        server.list("packets").get(9).getAsJsonObject().remove("packetsImgList");
        open("token-1");
        TestSupport.waitFor(() -> list(1).findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list(1).findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.img_adv);
        // Row 0 holds packet 12's picture once it has loaded.
        TestSupport.waitFor(() -> image.getDrawable() != null);

        // The row of the blessing (12) is bound again for packet 10, as a scroll recycles it.
        list(1).getAdapter().bindViewHolder(row, 1);
        // Binding packet 10 into that row must clear the old picture rather than keep packet 12's.
        assertNull(image.getDrawable());
    }

    @Test
    public void aUserWhoGotNothingSeesAnEmptyList() {
        open("token-1");

        // The user with token-1 has received nothing: no rows, 0.00 received, 12.50 in the wallet.
        assertEquals(0, list(0).getAdapter().getItemCount());
        assertEquals("0.00", text(0, R.id.tv_recieve_total_money));
        assertEquals("12.50", text(0, R.id.tv_wallet_total_money));

        // The same when the server leaves the empty list out.
        server.on("/garp/gRedPackets/receivedList", r -> StandInServer.reply(1, "", JsonParser.parseString("{'addMoney':'0.00','nowMoney':'12.50'}")));
        // The second open gets a reply carrying only the totals, and the list must still be empty
        // rather than fail.
        open("token-1");
        assertEquals(0, list(0).getAdapter().getItemCount());
    }

    @Test
    public void loadingMoreAppendsTheSecondPageAndThenStopsUntilARefresh() {
        JsonArray packets = server.list("packets");
        for (int i = 0; i < 25; i++) {
            // Copies of the record at index 1 get ids 100 to 124.
            JsonObject packet = packets.get(1).getAsJsonObject().deepCopy();
            packet.addProperty("id", 100 + i);
            // 张三 sent each of them too: with packets 10 and 12, 27 sent.
            packet.addProperty("userId", 1);
            // The copy's receiver becomes user 1, with createTime minutes 00 to 24, so each copy
            // also counts as received by user 1.
            JsonObject receiver = packet.getAsJsonArray("receivers").get(0).getAsJsonObject();
            receiver.addProperty("userId", 1);
            receiver.addProperty("createTime", String.format("2026-11-01 10:%02d:00", i));
            packets.add(packet);
        }
        open("token-1");
        // The received tab shows a first page of 20 of the 25.
        assertEquals(20, list(0).getAdapter().getItemCount());
        // 50.00 is the 25 copies at 2.00 each, as this user received nothing before them.
        assertEquals("50.00", text(0, R.id.tv_recieve_total_money));

        SmartRefreshLayout srf = (SmartRefreshLayout) list(0).getParent();
        srf.autoLoadMore();
        // Page 2 brings the remaining 5, for 25 in all.
        TestSupport.waitFor(() -> list(0).getAdapter().getItemCount() == 25);

        // With every row loaded the layout refuses a further load-more.
        assertEquals(false, srf.autoLoadMore());

        // The sent list loads more again after a refresh.
        SmartRefreshLayout sent = (SmartRefreshLayout) list(1).getParent();
        sent.autoLoadMore();
        // The sent tab holds the 25 copies plus packets 10 and 12: 20 on page 1 and 7 on page 2.
        TestSupport.waitFor(() -> list(1).getAdapter().getItemCount() == 27);
        assertEquals(false, sent.autoLoadMore());
        sent.autoRefresh();
        // A refresh goes back to page 1, which enables load-more again and brings the list back to
        // 27.
        TestSupport.waitFor(() -> list(1).getAdapter().getItemCount() == 20);
        assertEquals(true, sent.autoLoadMore());
        TestSupport.waitFor(() -> list(1).getAdapter().getItemCount() == 27);

        // Failed requests stop their spinner; a failed load more asks for the same page again.
        List<String> pages = new ArrayList<>();
        // Both endpoints now answer 500 and record the page each request asked for.
        for (String path : new String[]{"/garp/gRedPackets/receivedList", "/garp/gRedPackets/sendOutList"}) {
            server.on(path, r -> {
                pages.add(r.param("page"));
                r.status = 500;
                return "error";
            });
        }
        for (SmartRefreshLayout layout : new SmartRefreshLayout[]{srf, sent}) {
            // For each layout: a refresh (page 1), then two load-mores; the second load-more asks
            // for page 2 again, as the failed one did not move the page on.
            for (boolean more : new boolean[]{false, true, true}) {
                assertEquals(true, more ? layout.autoLoadMore() : layout.autoRefresh());
                // The expected count is taken before waiting, so each failure must add exactly one
                // toast.
                int failed = ShadowToast.shownToastCount() + 1;
                TestSupport.waitFor(() -> ShadowToast.shownToastCount() == failed);
            }
        }
        assertEquals("网络连接失败，请检查网络再试", ShadowToast.getTextOfLatestToast());
        // The pages asked for: 1, 2, 2 for the received tab, then the same for the sent tab.
        assertEquals(Arrays.asList("1", "2", "2", "1", "2", "2"), pages);
    }
}
