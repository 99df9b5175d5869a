/*
 * Checks what the push service does when Getui's PushManager, as the test setup supplies it,
 * delivers a client id, a notification or a transmission. The service stores the client id, sets
 * the new-message flag that lights the tips on the home map and in the drawer, and starts the
 * messages screen for type-1 payloads. After each delivery the main looper is idled before
 * anything is asserted.
 */
package com.garvolio.ky.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.activity.MyMessageActivity;
import com.garvolio.ky.module.common.MainActivity;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The push service as BaseApplicaton registers it with Getui, whose server the stand-in's send calls stand for. */
@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {

    @Before
    public void setUp() {
        // Obtained for its setup effect; the tests never read this server.
        TestSupport.server();
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        SharePreferenceUtil.setIsLogin(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void theRegisteredServiceStoresTheClientIdThatLoginSends() {
        // No activity is built; idling the looper is enough for the client id to be stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("getui-cid-1", SharePreferenceUtil.getStringSP("CLIENT_ID", ""));
    }

    @Test
    public void aNotificationLightsTheMessageTipsOnTheHomeMapAndTheMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The home map is the first fragment, and its tip starts hidden.
        View homeTip = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.img_tip);
        assertEquals(View.GONE, homeTip.getVisibility());

        // The notification arrives while the activity is paused; the flag is set at once, and the
        // tip is checked after resume.
        controller.pause();
        PushManager.getInstance().sendNotification("城市红包", "你有一条新消息");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharePreferenceUtil.getBooleanSP("hasNewMessage", false));
        controller.resume();

        assertEquals(View.VISIBLE, homeTip.getVisibility());
        RecyclerView menu = main.findViewById(R.id.main_drawer);
        // Drawer row 3 may not be bound yet, so the test waits for its holder.
        TestSupport.waitFor(() -> menu.findViewHolderForAdapterPosition(3) != null);
        assertEquals(View.VISIBLE, menu.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_tip).getVisibility());
    }

    @Test
    public void aMessageOfType1OpensTheMessagesAndOtherTypesDoNothing() {
        // Type 2 with a second field starts nothing.
        PushManager.getInstance().sendTransmission("2,http://cdn.example/p/2.png".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        PushManager.getInstance().sendTransmission("1,message".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
        // Started from the application, so the intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A payload of the type alone
        PushManager.getInstance().sendTransmission("1".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
    }
}
