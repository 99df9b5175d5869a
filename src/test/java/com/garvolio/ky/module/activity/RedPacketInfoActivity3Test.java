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
import com.google.gson.JsonElement;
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
public class RedPacketInfoActivity3Test {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("userToken", "token-1");
    }

    @After
    public void tearDown() {
        Seed.setDevice("ad", null);
    }

    @Test
    public void officialPacketWithAdvertiser1IsOpenedBesideAGdtAd() {
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", "http://images.example/ad/1.png");
        // The seeded ad is what fills the container with its single child below.
        Seed.setDevice("ad", ad);
        RedPacketInfoActivity3 screen = open();

        assertEquals("2.00", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("+20红包股", ((TextView) screen.findViewById(R.id.tv_gu)).getText().toString());
        assertEquals("全国", ((TextView) screen.findViewById(R.id.tv_scope)).getText().toString());
        ViewGroup container = screen.findViewById(R.id.container);
        // The ad view is added after the screen appears, so the test polls for it.
        TestSupport.waitFor(() -> container.getChildCount() == 1);
        assertEquals(View.VISIBLE, container.getVisibility());

        SharePreferenceUtil.setBooleanSP("huaweiIsChecking", true);
        // The second screen is opened with the review flag set and as the user with token-3; after
        // a refresh its ad container must be gone.
        SharePreferenceUtil.setStringSP("userToken", "token-3");
        RedPacketInfoActivity3 review = open();
        ((SmartRefreshLayout) review.findViewById(R.id.srf)).autoRefresh();
        // Runs the pending main-looper tasks so the refresh has finished before the visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, review.findViewById(R.id.container).getVisibility());
    }

    /** Opens an official packet whose advertiser type is 1 as the home map does, and waits for it. */
    private static RedPacketInfoActivity3 open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketInfoActivity3.class)
                .putExtra("packetType", 1).putExtra("packetId", 1).putExtra("advType", 1);
        RedPacketInfoActivity3 screen = Robolectric.buildActivity(RedPacketInfoActivity3.class, intent).setup().get();
        // rl_normal becoming visible marks the packet request as answered.
        TestSupport.waitFor(() -> screen.findViewById(R.id.rl_normal).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void aFailedCommentPageIsAskedForAgainAndANullListShowsNone() {
        JsonElement row = JsonParser.parseString("{commentContent:'好',createTime:'2026-12-01 11:00:00'}");
        // The row is also appended to packet 1's own seeded comments before the paged endpoint is
        // replaced.
        StandInServer.find(server.list("packets"), "id", "1").getAsJsonArray("comments").add(row);
        // Serves 21 copies of the row at 20 a page and can be made to answer with status 500.
        PagedListFailure pages = new PagedListFailure(server, "/garp/gRedPackets/commentList", row);
        RedPacketInfoActivity3 screen = open();
        // Waits for 20 rows, fails a load-more, expects the retry to show a count of 21, then
        // expects tv_none_comments after a refresh answers with a null list.
        pages.check(screen, screen.findViewById(R.id.rv_comment), () -> "21".equals(((TextView) screen.findViewById(R.id.tv_comment_count)).getText().toString()), R.id.tv_none_comments);
    }
}
