/*
 * Drives the splash activity under Robolectric against the server from TestSupport, and checks
 * which screen it leads to. Without an ad it leads to the guide after three seconds. A logged-in
 * user who skips the ad goes to the main screen. When the server answers isChecking with "是", the
 * channel decides between MainActivity1 and the usual path. setUp grants the splash's
 * permissionArray and clears the seeded ad, so each test begins with no ad and changes only what
 * it needs. Waits are advanced by idling the main looper for a set Duration rather than by
 * sleeping.
 */
package com.garvolio.ky.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.dmgameapp.mvp.ui.activity.MainActivity1;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.Seed;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity1Test {

    /**
     * Tests edit this server's world JSON before the activity is built, as the channel tests do to
     * set isChecking.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // No ad is the default; tests that need one seed it after setUp.
        Seed.setDevice("ad", null);
        // aDeniedPermissionStillLeadsOn revokes one of these afterwards to reach the permission
        // request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity1.permissionArray);
    }

    /** Starts the splash as the launcher does and waits for the review check to be answered. */
    private SplashActivity1 start() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // Only the presence of the key is polled, whatever its value; asserting before it exists
        // could run ahead of the server's answer.
        TestSupport.waitFor(() -> SharePreferenceUtil.getSP().contains("huaweiIsChecking"));
        return splash;
    }

    private void setChannel(String channel) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // Writes the channel into the package's meta-data through the shadow package manager; the
        // channel tests call this before start() builds the activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }

    @Test
    public void loggedOutUserWithoutAdReachesTheGuideAfterThreeSeconds() {
        SplashActivity1 splash = start();
        // Nothing is started right after the answer; the move only happens once the looper is
        // advanced three seconds below.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The splash also finishes itself, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }

    private static JsonObject ad() {
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", "http://images.example/ad/1.png");
        return ad;
    }

    @Test
    public void aDeniedPermissionStillLeadsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity1 splash = start();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The denial goes back through the activity's own callback, as the framework would deliver
        // it; the guide must still follow after the usual three seconds.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSplashDestroyedWhileItWaitsOpensNothing() {
        // Without an ad it waits 3 s after the failure; with one it counts down 5 s.
        for (JsonObject ad : new JsonObject[]{null, ad()}) {
            // Null first, then an ad, so one test covers both waiting paths.
            Seed.setDevice("ad", ad);
            ActivityController<SplashActivity1> controller = Robolectric.buildActivity(SplashActivity1.class).setup();
            // Runs the pending work once so the activity is in its waiting state before it is torn
            // down.
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();

            // Five seconds covers the longer of the two waits, the ad countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

            // The destroyed activity's shadow still records any start made after destroy, so null
            // here means nothing was opened.
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        }
    }

    @Test
    public void skipWorksWhenTheReviewCheckFails() {
        // With every path under "/" failing, the preference key never appears and start() would
        // not return; the activity is built directly and advanced one second instead.
        TestSupport.failRequests(server, "/");
        Seed.setDevice("ad", ad());
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The skip view must still work although the check failed.
        splash.findViewById(R.id.skip_view).performClick();

        assertEquals(GuideActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loggedInUserSkipsTheAdToTheMainScreen() {
        SharePreferenceUtil.setIsLogin(true);
        Seed.setDevice("ad", ad());
        SplashActivity1 splash = start();

        TextView skip = splash.findViewById(R.id.skip_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the ad holder is visible and the skip label carries its countdown
        // prefix.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        assertTrue(skip.getText().toString().startsWith("点击跳过"));

        skip.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Skipping leads to MainActivity rather than the guide because the user is logged in.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void xiaomiBuildUnderReviewOpensTheReviewApp() {
        // The server answers that it is checking; with this channel the splash leads to
        // MainActivity1 after three seconds instead of the guide.
        server.world.getAsJsonObject("review").addProperty("isChecking", "是");
        setChannel("xiaomi");
        SplashActivity1 splash = start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void huaweiBuildUnderReviewHidesTheAdAndKeepsTheNormalPath() {
        server.world.getAsJsonObject("review").addProperty("isChecking", "是");
        setChannel("huawei");
        SplashActivity1 splash = start();

        // Under this channel the answer is only recorded as true, and the splash container is
        // hidden; navigation still reaches the guide after three seconds.
        assertTrue(SharePreferenceUtil.getBooleanSP("huaweiIsChecking", false));
        assertEquals(View.GONE, splash.findViewById(R.id.splash_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
