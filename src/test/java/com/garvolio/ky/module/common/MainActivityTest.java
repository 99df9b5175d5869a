/*
 * Tests the main screen's side menu and its update prompt. setUp logs user 1 in. start writes the
 * server's version record before building the screen, since the update check reads it when the
 * screen starts. Robolectric draws nothing, so click idles the main looper after a tap and settle
 * steps the drawer's slide by hand. The update tests wait for an UpdateDialog and then act on its
 * buttons.
 */
package com.garvolio.ky.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.activity.MyCityActivity;
import com.garvolio.ky.module.activity.MyMessageActivity;
import com.garvolio.ky.module.activity.MyWalletActivity;
import com.garvolio.ky.module.activity.RedPacketRecordActivity;
import com.garvolio.ky.module.dialog.UpdateDialog;
import com.garvolio.ky.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        SharePreferenceUtil.setIsLogin(true);
    }

    /** Starts the main screen as the splash does, with the server's version at versionCode / type. */
    private MainActivity start(int versionCode, int type) {
        // versionCode is compared with this build's version; in these tests type 2 gives an
        // optional update and type 1 a forced one.
        server.world.getAsJsonObject("version").addProperty("versionCode", versionCode);
        server.world.getAsJsonObject("version").addProperty("type", type);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs work that the click posted to the main looper before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer slides while it is drawn; Robolectric draws nothing, so the test moves the slide on. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms, about one second in all, each computeScroll call moving the slide on
        // by one step.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void theAvatarOpensTheSideMenuWhoseRowsOpenTheirScreens() {
        // Set before start so the message row and the toolbar show the new-message dot.
        SharePreferenceUtil.setBooleanSP("hasNewMessage", true);
        MainActivity main = start(19, 2);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView menu = main.findViewById(R.id.main_drawer);

        main.findViewById(R.id.toolbar_user_avatar).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("红包动态", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Row 3 is the message row and carries the dot, while row 0 has none.
        assertEquals(View.VISIBLE, menu.getChildAt(3).findViewById(R.id.img_tip).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(0).findViewById(R.id.img_tip).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_tip).getVisibility()); // the home toolbar's dot

        Class<?>[] screens = {MyWalletActivity.class, RedPacketRecordActivity.class, MyCityActivity.class, MyMessageActivity.class};
        for (int row = 0; row < screens.length; row++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own row started.
            menu.getChildAt(row).performClick();
            assertEquals(screens[row].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Row 4 starts no screen and only closes the drawer, which settle then lets finish.
        menu.getChildAt(4).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The server's version is this build's: no update is offered.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionOffersAnOptionalUpdateThatKeepsOnlyThisAppsSignedApk() {
        MainActivity main = start(20, 2);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();

        // The stand-in server's download is no APK signed like this app: the check refuses it.
        click(update.findViewById(R.id.btn_ok));
        // The progress bar shows once the download starts.
        assertEquals(View.VISIBLE, update.findViewById(R.id.progress_bar).getVisibility());
        TestSupport.waitFor(() -> "升级失败，稍后请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The refused file is not left in the app's external files directory.
        assertEquals(0, main.getExternalFilesDir(null).listFiles().length);

        click(update.findViewById(R.id.btn_cancel));
        // Cancelling an optional update closes the dialog and leaves the main screen running.
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aForcedUpdateCannotBeSkipped() {
        MainActivity main = start(20, 1);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // Type 1 makes the dialog not cancelable, so back or a tap outside cannot dismiss it.
        assertFalse(shadowOf(update).isCancelable());

        click(update.findViewById(R.id.btn_cancel));
        // Cancel on a forced update finishes the main screen instead.
        assertTrue(main.isFinishing());
    }
}
