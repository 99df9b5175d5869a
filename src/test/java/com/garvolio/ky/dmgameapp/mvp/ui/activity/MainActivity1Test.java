package com.garvolio.ky.dmgameapp.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.common.SplashActivity1;
import com.garvolio.ky.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Seed;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        Seed.setDevice("ad", null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SplashActivity1.permissionArray);
        // Writes UMENG_CHANNEL into the package meta-data Robolectric hands to the app, so the
        // splash sees a xiaomi build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "xiaomi");
        server.world.getAsJsonObject("review").addProperty("isChecking", "是");
    }

    /** The xiaomi build under review: the splash opens MainActivity1. */
    private MainActivity1 start() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // Waits until the splash has stored the review answer under huaweiIsChecking before moving
        // the clock on.
        TestSupport.waitFor(() -> SharePreferenceUtil.getSP().contains("huaweiIsChecking"));
        // Advances the main looper by three seconds of virtual time, so posted splash work runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity1.class, next).setup().get();
    }

    private static String row(ListView list, int position) {
        // Rows are read as laid-out TextView children, so only positions on screen are reachable.
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void forumChannelsShow() {
        MainActivity1 main = start();
        ListView channels = main.findViewById(R.id.lv_channel);

        // The channels arrive asynchronously, so the test waits for both rows.
        TestSupport.waitFor(() -> channels.getChildCount() == 2);

        assertEquals("综合讨论", row(channels, 0));
        assertEquals("攻略心得", row(channels, 1));
        assertEquals(View.GONE, main.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void aTappedChannelShowsItsCommentsOrAFailure() {
        MainActivity1 main = start();
        ListView channels = main.findViewById(R.id.lv_channel);
        TestSupport.waitFor(() -> channels.getChildCount() == 2);

        channels.performItemClick(channels.getChildAt(0), 0, 0);

        ListView comments = main.findViewById(R.id.lv_comment);
        TestSupport.waitFor(() -> comments.getChildCount() == 2);
        assertEquals("玩家甲：新版本什么时候出", row(comments, 0));
        assertEquals("玩家乙：期待", row(comments, 1));

        // From here the server's forum is closed, so the second channel's comments come back as a
        // failure.
        server.world.getAsJsonObject("forum").addProperty("closed", "论坛维护中");
        channels.performItemClick(channels.getChildAt(1), 1, 0);
        // The loading bar shows at once on the tap, before any answer arrives.
        assertEquals(View.VISIBLE, main.findViewById(R.id.pb_loading).getVisibility());
        TestSupport.waitFor(() -> "评论加载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void aClosedForumShowsItsMessageOrTheRetryText() {
        server.world.getAsJsonObject("forum").addProperty("closed", "论坛维护中");
        MainActivity1 main = start();
        TestSupport.waitFor(() -> "论坛维护中".equals(ShadowToast.getTextOfLatestToast()));
        // With the forum closed, no channel reaches the list.
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_channel)).getCount());

        // An empty closed message still fails, and the screen falls back to its generic retry
        // text.
        server.world.getAsJsonObject("forum").addProperty("closed", "");
        // recreate runs the screen's load again against the changed server state.
        main.recreate();
        TestSupport.waitFor(() -> "服务器请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
