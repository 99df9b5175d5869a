/*
 * Fills in the form of OccupyGridActivity for row 1, column 1 of a grid and checks what reaches
 * the server. setUp logs token-1 in, stores a grid address and opens the screen at 3.0 a day.
 * picture copies an image file into the cache, addPicture and addCover go through the screen's
 * chooser and the ImageGridActivity picker, and answerPicker relays the picker's result back.
 * Tests cover the order of the form's checks, the total's formatting, a full order with its
 * uploads, and the toasts of a failed upload or order.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OccupyGridActivityTest {

    private StandInServer server;
    private OccupyGridActivity occupy;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        // The order's address comes from this preference, as the full-order test checks.
        SharePreferenceUtil.setStringSP("grid_address", "北京市北京市昌平区");
        // Each test starts with a fresh screen at 3.0 a day; one test replaces it with its own
        // price.
        occupy = open(3.0);
    }

    /** What a free cell of row 1, column 1 of the city grid starts, at that price a day. */
    private static OccupyGridActivity open(double price) {
        return Robolectric.buildActivity(OccupyGridActivity.class, new Intent(RuntimeEnvironment.getApplication(), OccupyGridActivity.class)
                .putExtra("price", (Serializable) Double.valueOf(price)).putExtra("h", 1).putExtra("l", 1)).setup().get();
    }

    /** A copy of the stand-in picture. */
    private File picture() throws Exception {
        // nanoTime in the name gives each call its own file, since Files.copy without
        // REPLACE_EXISTING fails when the target exists.
        File picture = new File(occupy.getCacheDir(), "picture" + System.nanoTime() + ".png");
        Files.copy(Paths.get(System.getProperty("standin.image")), picture.toPath());
        return picture;
    }

    /** The system picker answers the picture to the picker that the screen started. */
    private void answerPicker(File picture) throws Exception {
        Intent pickerIntent = shadowOf(occupy).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pickerIntent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, pickerIntent).setup().get();
        // The picker has started its own system picker; answering that with the file's Uri lets
        // ImageGridActivity set its result, which is then relayed to the screen with the same code
        // and intent.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(occupy).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Add tile, 相册, a picture. */
    private void addPicture(File picture) throws Exception {
        RecyclerView images = occupy.findViewById(R.id.recycleView);
        // Idling first lets the list lay out its tiles, the last of which is the add tile.
        shadowOf(Looper.getMainLooper()).idle();
        images.getChildAt(images.getChildCount() - 1).performClick();
        // Position 1 of lv_select is the 相册 line.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(1);
        // The limit is 10 minus the tiles shown, the add tile included: with only the add tile 9
        // more pictures may be picked, after one picture 8.
        assertEquals(10 - images.getChildCount(), ImagePicker.getInstance().getSelectLimit());
        answerPicker(picture);
    }

    private void addCover(File picture) throws Exception {
        click(R.id.rl_cover);
        answerPicker(picture);
        // The small cover shows once the cover answer has been applied.
        assertEquals(View.VISIBLE, occupy.findViewById(R.id.img_small_cover).getVisibility());
    }

    private void click(int id) {
        occupy.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) occupy.findViewById(id)).setText(text);
    }

    @Test
    public void eachCheckStopsTheOrder() throws Exception {
        // Pay checks content, photos, cover and days in that order; content of only spaces counts
        // as empty, and no order is stored while anything is missing.
        click(R.id.btn_pay);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_content, "  ");
        click(R.id.btn_pay);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_content, "李四的小店");
        click(R.id.btn_pay);
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        addPicture(picture());
        click(R.id.btn_pay);
        assertEquals("封面不能为空", ShadowToast.getTextOfLatestToast());
        addCover(picture());
        click(R.id.btn_pay);
        assertEquals("天数不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("orders").size());
    }

    @Test
    public void theTotalShowsNoFloatNoise() {
        occupy = open(3.3);
        type(R.id.edt_day, "6");
        // A plain double product of 3.3 and 6 need not print as 19.8, yet the screen must show
        // exactly 19.8元.
        assertEquals("19.8元", ((TextView) occupy.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void occupyingUploadsThePicturesAndOrdersTheCellUnpaid() throws Exception {
        // The price shows with one decimal; 3.0 a day for 2 days shows 6.0元, while the order
        // stores 6.00.
        assertEquals("3.0元/天", ((TextView) occupy.findViewById(R.id.tv_price)).getText().toString());
        type(R.id.edt_content, "李四的小店");
        File picture = picture();
        addPicture(picture);
        // The same file is added twice, and the cover is a separate copy of the same image.
        addPicture(picture);
        addCover(picture());
        type(R.id.edt_day, "2");
        assertEquals("6.0元", ((TextView) occupy.findViewById(R.id.tv_money)).getText().toString());

        click(R.id.btn_pay);

        // the picture picked twice is uploaded once
        TestSupport.waitFor(() -> server.list("orders").size() == 1);
        assertEquals(2, server.list("uploads").size());
        JsonObject order = server.list("orders").get(0).getAsJsonObject();
        assertEquals("grid", order.get("kind").getAsString());
        assertEquals("北京市北京市昌平区", order.get("address").getAsString());
        assertEquals(1, order.get("row").getAsInt());
        assertEquals(1, order.get("column").getAsInt());
        assertEquals(2, order.get("days").getAsInt());
        assertEquals("6.00", order.get("money").getAsString());
        assertEquals("李四的小店", order.get("content").getAsString());
        // picture and cover are the same picture: one key
        String url = "http://cdn.example/" + server.list("uploads").get(0).getAsJsonObject().get("key").getAsString();
        assertEquals(url, order.get("coverUrl").getAsString());
        // imgUrls puts a comma after each picture URL, so two pictures give the URL twice, each
        // followed by a comma.
        assertEquals(url + "," + url + ",", order.get("imgUrls").getAsString());
        // The order is stored unpaid; the toast says payment comes next.
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals("图片上传完成，马上调起支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUploadOrOrderIsShown() throws Exception {
        type(R.id.edt_content, "李四的小店");
        addPicture(picture());
        // the cover picked is gone by the time the user pays
        addCover(new File(occupy.getCacheDir(), "gone.png"));
        type(R.id.edt_day, "2");
        click(R.id.btn_pay);
        // Waits until the private QRcodeUrls field is set, then runs 3 s of main-looper time so
        // the work posted there has run before the toast and dialog are read.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(occupy, "QRcodeUrls") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("上传失败，请再试一次哦", ShadowToast.getTextOfLatestToast());
        // The latest dialog is no longer showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Now the order request fails: a cover that exists lets the uploads pass, so the failure
        // shows at the order.
        TestSupport.failRequests(server, "/garp/gGrid/occupy");
        addCover(picture());
        click(R.id.btn_pay);
        TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure stored an order.
        assertEquals(0, server.list("orders").size());
    }
}
