/*
 * Tests the wallet screen and holds the static helpers that the account test imports. openWallet
 * logs a token in and waits for the wallet's private data and data2 fields, click taps and idles
 * the main looper, and follow taps and builds the started intent into the expected activity. rows
 * waits until a list shows an exact number of rows. Tests check the figures, the two step-dialog
 * guides, the ranking list, and that withdraw and change-bind start nothing while the wallet info
 * request fails.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.zqg.dialogviewpager.StepDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** Logs the user of that token in and opens the wallet as the side menu does, waiting for both of its answers. */
    static MyWalletActivity openWallet(String token) {
        SharePreferenceUtil.setStringSP("userToken", token);
        SharePreferenceUtil.setIsLogin(true);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).setup().get();
        // data and data2 are private fields read by reflection; both must be filled before figures
        // are read or buttons tapped.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(wallet, "data") != null
                && ReflectionHelpers.getField(wallet, "data2") != null);
        return wallet;
    }

    /** Taps the view and lets the main looper run (ButterKnife takes the next tap only after that). */
    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and starts the screen that the tap opens, with the intent it built. */
    static <T extends Activity> T follow(Activity from, int viewId, Class<T> expected) {
        click(from, viewId);
        // TestSupport.nextStarted takes the intent the tap started; the class assert catches a tap
        // that opened another screen before it is built.
        Intent next = TestSupport.nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, which tests then read with getIntent.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rows of a list once its answer has been shown. */
    static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> {
            // Each poll runs 20 ms of main-looper time so posted and delayed work can lay the rows
            // out; an exact count means extra rows fail the wait too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() == count;
        });
        return list;
    }

    @Test
    public void walletShowsFiguresAndPriceHistoryAndSendsAnUnboundUserToBinding() {
        MyWalletActivity wallet = openWallet("token-1");
        View root = wallet.getWindow().getDecorView();

        assertEquals("12.50", text(root, R.id.tv_gu_jia));
        assertEquals("0.10", text(root, R.id.tv_recieve_total_money));
        assertEquals("120", text(root, R.id.tv_wallet_total_money));
        assertEquals("0.12", text(root, R.id.tv_gu_jia_red));

        MyAccountActivity account = follow(wallet, R.id.tv_withdraw, MyAccountActivity.class);
        // The default 0 makes a missing type extra and a type of 0 read the same.
        assertEquals(0, account.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void guidesPageTheirImages() {
        MyWalletActivity wallet = openWallet("token-1");

        // Each guide opens the StepDialog fragment; the adapter count of its pager is the number
        // of pages.
        assertEquals(4, guidePages(wallet, R.id.tv_bind_wechat_coach));
        assertEquals(2, guidePages(wallet, R.id.tv_bind_alipay_coach));
    }

    private static int guidePages(MyWalletActivity wallet, int guide) {
        click(wallet, guide);
        StepDialog dialog = (StepDialog) wallet.getFragmentManager().findFragmentByTag("StepDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The pager is the first child of the dialog's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) dialog.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        int pages = pager.getAdapter().getCount();
        // Dismissing and idling takes this dialog down before the next guide opens its own.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return pages;
    }

    @Test
    public void rankingShowsTheCupFirstAndNumbersAfter() {
        RankActivity rank = follow(openWallet("token-1"), R.id.tv_rank, RankActivity.class);

        // Waits for exactly two rows: the first place and one numbered row.
        RecyclerView list = rows(rank, 2);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("李四", text(first, R.id.tv_name));
        assertEquals("50.00", text(first, R.id.img_money));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_cup).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_num).getVisibility());
        assertEquals("王五", text(second, R.id.tv_name));
        assertEquals("2", text(second, R.id.tv_num));
        assertEquals(View.GONE, second.findViewById(R.id.img_cup).getVisibility());
    }

    @Test
    public void withdrawAndChangeBindingWaitForTheWallet() {
        // With the info request failing the wallet never finishes loading, and neither tap may
        // start a screen.
        TestSupport.failRequests(server, "/garp/gWallet/info");
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet, R.id.tv_change_bind);
        click(wallet, R.id.tv_withdraw);
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
