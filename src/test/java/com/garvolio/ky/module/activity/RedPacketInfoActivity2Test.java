package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Seed;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketInfoActivity2Test {

    /**
     * Kept so a test can read or change the seeded packet records and replace an endpoint's
     * handler before the screen asks for it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SharePreferenceUtil.setIsLogin(true);
        // The token sent with each request decides which seeded user the server answers for; the
        // official-packet test adds a receiver record for userId 3 to match this token.
        SharePreferenceUtil.setStringSP("userToken", "token-3");
    }

    @After
    public void tearDown() {
        // Clears the ad that officialPacketShowsTheGdtAdUnlessTheStoreReviews seeds, so later
        // tests get no ad.
        Seed.setDevice("ad", null);
    }

    /** Starts the detail as the received list does for a packet of that server type, and waits for it. */
    private RedPacketInfoActivity2 open(Intent intent) {
        RedPacketInfoActivity2 screen = Robolectric.buildActivity(RedPacketInfoActivity2.class, intent).setup().get();
        // rl_normal becoming visible is the sign that the packet request has been answered, so the
        // callers' assertions never see the empty layout.
        TestSupport.waitFor(() -> screen.findViewById(R.id.rl_normal).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static Intent received(int type, int id) {
        // packetType carries the server type of the packet and packetId the id of its seeded
        // record.
        return new Intent(RuntimeEnvironment.getApplication(), RedPacketInfoActivity2.class).putExtra("packetType", type).putExtra("packetId", id);
    }

    private static String text(RedPacketInfoActivity2 screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedUserPacketShowsWhatTheUserGot() {
        RedPacketInfoActivity2 screen = open(received(3, 2).putExtra("wishOrnormal", "normal"));

        assertEquals("2.00", text(screen, R.id.tv_money));
        assertEquals("全区", text(screen, R.id.tv_scope));
        assertEquals("李四", text(screen, R.id.tv_title));
        assertEquals("新店开业，欢迎光临", text(screen, R.id.tv_user_content));
        assertEquals("1", text(screen, R.id.tv_zan_num));
        // The record at index 1 of the seeded packets list must still hold exactly one receiver
        // after the detail is shown.
        assertEquals(1, server.list("packets").get(1).getAsJsonObject().getAsJsonArray("receivers").size());
    }

    @Test
    public void officialPacketShowsTheGdtAdUnlessTheStoreReviews() {
        JsonObject taken = new JsonObject();
        taken.addProperty("userId", 3);
        taken.addProperty("receiveMoney", "1.50");
        taken.addProperty("receiveStock", 15);
        // A receiver record for userId 3 on packet 1 gives the screen the 1.50 it shows as this
        // user's share.
        StandInServer.find(server.list("packets"), "id", "1").getAsJsonArray("receivers").add(taken);
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", "http://images.example/ad/1.png");
        Seed.setDevice("ad", ad);

        RedPacketInfoActivity2 screen = open(received(1, 1));
        assertEquals("1.50", text(screen, R.id.tv_money));
        assertEquals("全国", text(screen, R.id.tv_scope));
        ViewGroup container = screen.findViewById(R.id.container);
        // The ad view is added after the screen appears, so the test polls for the container's
        // single child instead of asserting at once.
        TestSupport.waitFor(() -> container.getChildCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_offical_adv).getVisibility());

        // With the store-review flag set, a second screen must keep the ad container gone and
        // empty, and a refresh must not bring it back.
        SharePreferenceUtil.setBooleanSP("huaweiIsChecking", true);
        RedPacketInfoActivity2 review = open(received(1, 1));
        assertEquals(View.GONE, review.findViewById(R.id.container).getVisibility());
        assertEquals(0, ((ViewGroup) review.findViewById(R.id.container)).getChildCount());
        ((SmartRefreshLayout) review.findViewById(R.id.srf)).autoRefresh();
        // Running the main looper's pending tasks lets the refresh finish before the visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, review.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void dailyPacketAllTakenOffersWhoGotIt() {
        // Replaces the details endpoint for this test with result code 16, a message and an empty
        // userImps list, which the screen shows through tv_none.
        server.on("/garp/gRedPackets/details", r -> StandInServer.reply(16, "红包已经被抢完了",
                JsonParser.parseString("{receivePacketsNum:20,userImps:[],gRedPacketsModel:{id:4,packetsTop:1}}")));
        RedPacketInfoActivity2 screen = open(received(2, 4));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_none).getVisibility());
        assertEquals("多米早安红包", text(screen, R.id.tv_title));
        screen.findViewById(R.id.tv_tip2).performClick();
        // The started intent carries packetId 4, the id of gRedPacketsModel in the reply above.
        assertEquals(4, TestSupport.nextStarted(screen).getIntExtra("packetId", 0));
    }

    @Test
    public void aFailedCommentPageIsAskedForAgainAndANullListShowsNone() {
        // Registers a comment endpoint serving 21 copies of this row at 20 a page, which can be
        // switched to answer with status 500.
        PagedListFailure pages = new PagedListFailure(server, "/garp/gRedPackets/commentList", JsonParser.parseString("{commentContent:'好',createTime:'2026-12-01 11:00:00'}"));
        RedPacketInfoActivity2 screen = open(received(3, 2).putExtra("wishOrnormal", "normal"));
        // The check waits for the first 20 rows, fails one load-more, expects the retry to bring
        // the second page so that tv_comment_count reads 21, and then expects tv_none_comments
        // once a refresh answers with a null list.
        pages.check(screen, screen.findViewById(R.id.rv_comment), () -> "21".equals(text(screen, R.id.tv_comment_count)), R.id.tv_none_comments);
    }
}
