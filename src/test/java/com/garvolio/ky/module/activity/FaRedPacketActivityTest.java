/*
 * Drives FaRedPacketActivity under Robolectric against the StandInServer from TestSupport, with a
 * token and login flag written to shared preferences before the activity is built. Helpers find
 * the two pages in the fragment manager, add pictures through the album dialog and
 * ImageGridActivity, fill and submit a page's form, and read the one order the server recorded.
 * The tests cover the tabs, the picture grid with deletion in ImagePreviewDelActivity, the
 * blessing preview dialog, both payment paths, and how form checks, uploads and a failing order
 * each stop a payment. Every helper depends on setUp having set `activity` and `server`.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.entity.PayBean;
import com.garvolio.ky.module.fragment.SendBlessingsFragment;
import com.garvolio.ky.module.fragment.SendRadioFragment;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaRedPacketActivityTest {

    /**
     * Asserts read its recorded "orders" and "uploads" lists and change its behaviour through
     * `world` and `on`.
     */
    private StandInServer server;
    private ActivityController<FaRedPacketActivity> controller;
    private FaRedPacketActivity activity;

    /**
     * The token and login flag are written before setup() so that anything the activity and its
     * pages read while being created already sees a logged-in user.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        SharePreferenceUtil.setIsLogin(true);
        // What the home map's rl_send_redpacket starts.
        controller = Robolectric.buildActivity(FaRedPacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaRedPacketActivity.class)).setup();
        activity = controller.get();
    }

    /**
     * Returns the first fragment of the requested type that the manager holds right now; the
     * AssertionError makes a missing page fail with its class name instead of a later
     * NullPointerException.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Idling the main looper first runs posted adapter and layout work, so the child count read by
     * callers matches what the grid shows; the last child is the add tile.
     */
    private static RecyclerView images(Fragment page) {
        shadowOf(Looper.getMainLooper()).idle();
        return page.getView().findViewById(R.id.recycleView);
    }

    /** The user picks the stand-in picture from the album: add tile, 相册, the system picker; the picker's 1004 comes back to the page. */
    private void pickImage(Fragment page) throws Exception {
        RecyclerView grid = images(page);
        // The last child is the add tile, so clicking it opens the dialog whose lv_select list
        // offers the sources.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        shadowOf(choices).performItemClick(1);
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // The picker is built from the very intent the page started, so it sees the same extras
        // the page put in.
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, pickerIntent).setup().get();
        // The nanoTime suffix gives each pick its own file; two picks in one test would otherwise
        // reuse a name and Files.copy would throw FileAlreadyExistsException.
        File picture = new File(activity.getCacheDir(), "picture" + System.nanoTime() + ".png");
        Files.copy(Paths.get("stubs/image.png"), picture.toPath());
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Forwarding with pickerIntent lets Robolectric match the result to the request code the
        // page used when it started the picker.
        shadowOf(activity).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Sets the three fields, taps the pay button, then idles the looper so toasts and dialogs
     * raised by the click exist before the caller asserts.
     */
    private static void fill(Fragment page, String content, String money, String num) {
        ((TextView) page.getView().findViewById(R.id.edt_content)).setText(content);
        ((TextView) page.getView().findViewById(R.id.edt_money)).setText(money);
        ((TextView) page.getView().findViewById(R.id.edt_num)).setText(num);
        page.getView().findViewById(R.id.tv_go_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The condition asks for exactly one order, so a duplicate order would keep it from being met.
     */
    private JsonObject waitForOrder() {
        TestSupport.waitFor(() -> server.list("orders").size() == 1);
        return server.list("orders").get(0).getAsJsonObject();
    }

    /**
     * Clicking the second tab moves the pager to item 1; both pages must then still have views.
     */
    @Test
    public void twoTabsHostTheBlessingAndTheNormalPage() {
        ViewGroup tabs = activity.findViewById(R.id.sliding_tabs);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("祝福红包", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("普通红包", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();

        assertEquals(1, pager.getCurrentItem());
        assertNotNull(page(SendBlessingsFragment.class).getView());
        assertNotNull(page(SendRadioFragment.class).getView());
    }

    /**
     * Two picks plus the add tile give 3 children; deleting position 1, the second picture, leaves
     * one picture and the add tile, so 2.
     */
    @Test
    public void picturesArePickedShownAndDeletedInThePreview() throws Exception {
        SendRadioFragment radio = page(SendRadioFragment.class);
        pickImage(radio);
        pickImage(radio);

        RecyclerView grid = images(radio);
        assertEquals(3, grid.getChildCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.iv_picker_img);
        // A non-null drawable shows the first picture was actually loaded into its tile.
        TestSupport.waitFor(() -> first.getDrawable() != null);

        deleteInPreview(radio, 1);
        assertEquals(2, images(radio).getChildCount());
    }

    /** Opens the picture at that position in the preview, deletes it there and comes back. */
    private void deleteInPreview(Fragment page, int position) {
        images(page).getChildAt(position).performClick();
        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewDelActivity.class.getName(), previewIntent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, previewIntent).setup().get();
        clickText(preview, "删除");
        shadowOf(activity).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(ImagePicker.RESULT_CODE_BACK, shadowOf(preview).getResultCode());
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given text; the first match is
     * clicked, and an empty list throws IndexOutOfBoundsException.
     */
    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Nothing is typed into the form, so the dialog's wish text and amount are those the page
     * starts with, shown beside the picked cover.
     */
    @Test
    public void previewShowsTheBlessingWithItsPicture() throws Exception {
        SendBlessingsFragment blessings = page(SendBlessingsFragment.class);
        pickImage(blessings);

        blessings.getView().findViewById(R.id.tv_preview).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜发财", ((TextView) dialog.findViewById(R.id.tv_wish_content)).getText().toString());
        assertEquals("1元", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        ImageView picture = dialog.findViewById(R.id.img_adv);
        TestSupport.waitFor(() -> picture.getDrawable() != null);
    }

    /**
     * Range and coordinates are stored first so the order carries them: the typed "10" arrives as
     * "10.00", 5 stays the packet count, and the blessing page sends packetsType "4".
     */
    @Test
    public void payingABlessingUploadsTheCoverAndLeavesAnUnpaidOrder() throws Exception {
        SharePreferenceUtil.setStringSP("range", "3");
        SharePreferenceUtil.setStringSP("getLongitude", "116.232");
        SharePreferenceUtil.setStringSP("getLatitude", "40.221");
        SendBlessingsFragment blessings = page(SendBlessingsFragment.class);
        pickImage(blessings);

        fill(blessings, "新年快乐", "10", "5");

        // The progress dialog is up right after the click and must be closed once the order
        // exists.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        JsonObject order = waitForOrder();
        String key = server.list("uploads").get(0).getAsJsonObject().get("key").getAsString();
        // The cover URL is the CDN prefix joined to the key the upload was stored under.
        assertEquals("http://cdn.example/" + key, order.get("coverUrl").getAsString());
        assertEquals("4", order.get("packetsType").getAsString());
        assertEquals("新年快乐", order.get("content").getAsString());
        assertEquals("10.00", order.get("money").getAsString());
        assertEquals(5, order.get("num").getAsInt());
        assertEquals("3", order.get("range").getAsString());
        assertEquals("116.232", order.get("lng").getAsString());
        assertEquals(1, order.get("userId").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        assertFalse(progress.isShowing());
        assertEquals("图片上传完成，马上调起支付", ShadowToast.getTextOfLatestToast());
        // The WeChat PayReq is built from the answer for this order; without WeChat it goes nowhere.
        Field data = SendBlessingsFragment.class.getDeclaredField("data");
        data.setAccessible(true);
        TestSupport.waitFor(() -> {
            try {
                return data.get(blessings) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(order.get("prepayid").getAsString(), ((PayBean.DataBeanX.DataBean) data.get(blessings)).getPrepayid());
    }

    /**
     * The normal page sends packetsType "3", and imgUrls lists each picture's URL followed by a
     * comma, so one picture gives the URL plus one trailing comma.
     */
    @Test
    public void payingANormalPacketSendsItsPicturesAndTheChosenRange() throws Exception {
        SharePreferenceUtil.setStringSP("range", "4");
        SendRadioFragment radio = page(SendRadioFragment.class);
        pickImage(radio);

        fill(radio, "新店开业", "2", "20");

        JsonObject order = waitForOrder();
        String key = server.list("uploads").get(0).getAsJsonObject().get("key").getAsString();
        assertEquals("http://images.example/" + key + ",", order.get("imgUrls").getAsString());
        assertEquals("3", order.get("packetsType").getAsString());
        assertEquals("4", order.get("range").getAsString());
    }

    @Test
    public void eachCheckOfTheFormStopsThePayment() {
        // Each row holds content, money, count and the toast expected; worked case: 1 yuan over 20
        // packets is 0.05 each, below the 0.1 per-packet floor, while a count of "0" is refused
        // with the same text as an empty count.
        String[][] cases = {
                {"", "10", "5", "内容不能为空"},
                {"祝福", "", "5", "金额不能为空"},
                {"祝福", "10", "", "红包个数不能为空"},
                {"祝福", "10", "0", "红包个数不能为空"},
                {"祝福", "0.5", "1", "金额不能低于1元"},
                {"祝福", "1", "20", "单个红包金额不能低于0.1元"}};
        // Both pages must apply the same checks, in the same order.
        for (Fragment page : new Fragment[]{page(SendBlessingsFragment.class), page(SendRadioFragment.class)}) {
            for (String[] check : cases) {
                fill(page, check[0], check[1], check[2]);
                assertEquals(check[3], ShadowToast.getTextOfLatestToast());
            }
        }
        // the normal packet is sent with its pictures: none chosen, no payment
        fill(page(SendRadioFragment.class), "祝福", "10", "5");
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("orders").size());
    }

    /**
     * Four upload failures in turn, each of which must end with the failure toast, the dialog
     * closed and no order.
     */
    @Test
    public void aFailedUploadClosesTheDialogAndOrdersNothing() throws Exception {
        SendBlessingsFragment blessings = page(SendBlessingsFragment.class);
        // No cover chosen: nothing to compress.
        fill(blessings, "新年快乐", "10", "5");
        TestSupport.waitFor(() -> "上传失败，请再试一次哦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The only cover chosen, then deleted in the preview.
        pickImage(blessings);
        deleteInPreview(blessings, 0);
        // Clearing the toast keeps the wait from being met by the previous round's identical
        // message.
        ShadowToast.reset();
        fill(blessings, "新年快乐", "10", "5");
        TestSupport.waitFor(() -> "上传失败，请再试一次哦".equals(ShadowToast.getTextOfLatestToast()));

        // The upload host refuses an expired token.
        server.world.getAsJsonObject("qiniu").addProperty("expires", -60);
        ShadowToast.reset();
        pickImage(blessings);
        fill(blessings, "新年快乐", "10", "5");
        TestSupport.waitFor(() -> "上传失败，请再试一次哦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.list("uploads").size());
        assertEquals(0, server.list("orders").size());

        // The token request fails; it was made now, as its time says.
        long now = System.currentTimeMillis();
        String[] time = new String[1];
        // This handler replaces the token route: it records requestTime and answers with status
        // 500.
        server.on("/garp/gUser/uploadToken", r -> {
            time[0] = r.param("requestTime");
            r.status = 500;
            return "error";
        });
        ShadowToast.reset();
        fill(blessings, "新年快乐", "10", "5");
        TestSupport.waitFor(() -> "上传失败，请再试一次哦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Long.parseLong(time[0]) >= now);
    }

    @Test
    public void aFailedOrderSaysSo() throws Exception {
        TestSupport.failRequests(server, "/garp/gRedPackets/pay");
        for (Fragment page : new Fragment[]{page(SendBlessingsFragment.class), page(SendRadioFragment.class)}) {
            ShadowToast.reset();
            pickImage(page);
            fill(page, "新年快乐", "10", "5");
            TestSupport.waitFor(() -> "上传失败，请再试一次哦".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(2, server.list("uploads").size());
    }
}
