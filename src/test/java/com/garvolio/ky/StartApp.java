package com.garvolio.ky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garvolio.ky.module.common.GuideActivity;
import com.garvolio.ky.module.common.MainActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

/**
 * The app in its host: with the stand-in server up, Robolectric starts the launcher activity and then each
 * screen the current one opens, printing them (every permission it asks for granted), until one opens nothing more for
 * ten seconds of app time. The user signs in on the guide and opens a red packet on the home map.
 * Not part of the test suite; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // The user allowed every permission the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(name, PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + screen.getName());
            act(activity);
            intent = null;
            for (int second = 0; second < 10 && intent == null; second++) {
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /** What the user does on a screen: signs in on the guide, and opens a red packet from the home map. */
    private static void act(Activity activity) throws InterruptedException {
        if (activity instanceof GuideActivity) {
            activity.findViewById(R.id.rl_login).performClick();
        } else if (activity instanceof MainActivity) {
            TencentMap map = ((MapView) activity.findViewById(R.id.mapviewOverlay)).getMap();
            for (int wait = 0; wait < 50 && map.visibleMarkers().size() < 2; wait++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The first marker is the own position; the others are the red packets near it.
            System.out.println("red packets on the map: " + (map.visibleMarkers().size() - 1));
            map.tapMarker(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_packet_open).performClick();
        }
    }
}
