/*
 * Covers withdrawing red-packet shares for user 2, both through the wallet and straight from an
 * intent, against StandInServer's user records. Each test gets a fresh server in setUp.
 * openWithdrawal goes from the wallet to the withdrawal screen and checks the 900 shares shown.
 * user() reads the server's stored stock, so a test can confirm what a withdrawal changed. The
 * screen turns a share count into money at the passed price and sends it; on success it finishes,
 * and the records screen then lists the new entry above the older ones.
 */
package com.garvolio.ky.module.activity;

import static com.garvolio.ky.module.activity.MyWalletActivityTest.click;
import static com.garvolio.ky.module.activity.MyWalletActivityTest.follow;
import static com.garvolio.ky.module.activity.MyWalletActivityTest.openWallet;
import static com.garvolio.ky.module.activity.MyWalletActivityTest.rows;
import static com.garvolio.ky.module.activity.MyWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    /**
     * Replaced by setUp before each test, so stock changes made by one test do not reach the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** 李四 has an account bound: 提现 on the wallet opens the withdrawal with the shares and the price. */
    private WithDrawActivity openWithdrawal() {
        WithDrawActivity withdraw = follow(openWallet("token-2"), R.id.tv_withdraw, WithDrawActivity.class);
        assertEquals("我的红包股数900", text(withdraw.getWindow().getDecorView(), R.id.tv_total_money));
        return withdraw;
    }

    private JsonObject user(int id) {
        // find takes the value as a string, so the int id is converted first.
        return StandInServer.find(server.list("users"), "id", String.valueOf(id));
    }

    @Test
    public void withdrawalLowersTheSharesAndShowsInTheRecords() {
        WithDrawActivity withdraw = openWithdrawal();

        // Typed as a user would: the count of shares takes no decimal point.
        EditText shares = withdraw.findViewById(R.id.edt_gushu);
        // Sending key events rather than calling setText makes the field's key handling judge each
        // character, so the period is dropped as it would be when typed.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_PERIOD}) {
            shares.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("10", shares.getText().toString());
        // 10 shares showing 1(元) means 0.10 per share, which matches 900 shares at 90(元) in the
        // next test.
        assertEquals("1(元)", text(withdraw.getWindow().getDecorView(), R.id.tv_money));
        click(withdraw, R.id.tv_go_withdrawal);
        TestSupport.waitFor(withdraw::isFinishing);

        assertEquals("提现成功,请等待审核", ShadowToast.getTextOfLatestToast());
        // The server's stored stock drops from 900 by the 10 shares sent.
        assertEquals(890, user(2).get("stock").getAsInt());
        RecordActivity records = follow(withdraw, R.id.tv_withdrawal_record, RecordActivity.class);
        // Three rows: the new withdrawal first, then two older seeded records in the order checked
        // below.
        RecyclerView list = rows(records, 3);
        assertEquals("未审核", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("1.00元", text(list.getChildAt(0), R.id.tv_money2));
        // A record without a note hides tv_note, while the refunded record below shows it with its
        // "描述：" prefix.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_note).getVisibility());
        assertEquals("审核失败，已退款", text(list.getChildAt(1), R.id.tv_content));
        assertEquals("+9.00元", text(list.getChildAt(1), R.id.tv_money2));
        assertEquals("描述：收款码无法识别", text(list.getChildAt(1), R.id.tv_note));
        assertEquals("审核通过", text(list.getChildAt(2), R.id.tv_content));
        assertEquals("50.00元", text(list.getChildAt(2), R.id.tv_money2));

        // A failed refresh says so and ends, so the list can be pulled again.
        TestSupport.failRequests(server, "/garp/gWallet/withdrawalRecord");
        SmartRefreshLayout srf = records.findViewById(R.id.srf);
        srf.autoRefresh();
        TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));
        // autoRefresh returning true here shows that the failed refresh was ended and a new one
        // could start.
        assertTrue(srf.autoRefresh());
    }

    @Test
    public void emptyAllAndTooManyShares() {
        WithDrawActivity withdraw = openWithdrawal();
        View root = withdraw.getWindow().getDecorView();

        click(withdraw, R.id.tv_go_withdrawal);
        assertEquals("红包股数不能为空", ShadowToast.getTextOfLatestToast());

        click(withdraw, R.id.tv_all_withdrawal);
        assertEquals("900", text(root, R.id.edt_gushu));
        assertEquals("90(元)", text(root, R.id.tv_money));
        ((EditText) withdraw.findViewById(R.id.edt_gushu)).setText("9999999999"); // past an int
        // 9999999999 × 0.10 = 999999999.9, so the amount is worked out without the count being cut
        // to an int.
        assertEquals("999999999.9(元)", text(root, R.id.tv_money));

        ((EditText) withdraw.findViewById(R.id.edt_gushu)).setText("901");
        click(withdraw, R.id.tv_go_withdrawal);
        // 901 is one share above the 900 held, so the server refuses and the toast carries its
        // reason after the "提现失败" prefix.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提现失败"));
        assertEquals("提现失败,红包股数不足", ShadowToast.getTextOfLatestToast());
        assertTrue(!withdraw.isFinishing());
        // A refused withdrawal leaves the screen open and the stored stock unchanged.
        assertEquals(900, user(2).get("stock").getAsInt());

        TestSupport.failRequests(server, "/garp/gWallet/withdrawal");
        click(withdraw, R.id.tv_go_withdrawal);
        TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, shown for the send, is closed again after the network failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void allWithdrawsTheWholeShares() {
        SharePreferenceUtil.setStringSP("userToken", "token-2");
        // Opened directly with a price of "0.10" and a fractional share count of "900.5", without
        // going through the wallet.
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithDrawActivity.class)
                .putExtra("gujia", "0.10").putExtra("gushu", "900.5")).setup().get();
        click(withdraw, R.id.tv_all_withdrawal);
        // Only the whole-share part is used: 900.5 becomes 900, worth 90(元), and withdrawing it
        // leaves a stored stock of 0.
        assertEquals("900", text(withdraw.getWindow().getDecorView(), R.id.edt_gushu));
        assertEquals("90(元)", text(withdraw.getWindow().getDecorView(), R.id.tv_money));
        click(withdraw, R.id.tv_go_withdrawal);
        TestSupport.waitFor(withdraw::isFinishing);
        assertEquals(0, user(2).get("stock").getAsInt());
    }
}
