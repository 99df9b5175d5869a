/*
 * Drives the account-binding screen that opens from the wallet's withdraw button, through
 * Robolectric against the server that TestSupport builds. openBinding reaches the screen and waits
 * for its upload token, pickQrImage answers the chooser dialog and feeds an image back through the
 * activity-result path, and uploaded chains both after choosing a type and typing an account.
 * Tests then read the binding back from the server's users list and check the order in which save
 * refuses incomplete input. They also check the toasts shown when the bind request, the upload or
 * the token request fails.
 */
package com.garvolio.ky.module.activity;

import static com.garvolio.ky.module.activity.MyWalletActivityTest.click;
import static com.garvolio.ky.module.activity.MyWalletActivityTest.follow;
import static com.garvolio.ky.module.activity.MyWalletActivityTest.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.google.gson.JsonObject;
import com.vondear.rxtools.RxPhotoTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /**
     * Built in setUp; tests change its replies and settings, then read back the lists it stored to
     * see what the screen sent.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Grants storage and camera permissions up front for the gallery and camera paths that
        // pickQrImage drives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** 张三 has no account: 提现 on the wallet opens the binding, which fetches its upload token. */
    private MyAccountActivity openBinding() {
        MyAccountActivity account = follow(openWallet("token-1"), R.id.tv_withdraw, MyAccountActivity.class);
        // qnBean is a private field read by reflection; waiting until it is set keeps a later pick
        // from running before the token answer has arrived.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(account, "qnBean") != null);
        return account;
    }

    /** img_add, then the chooser's line: the gallery answers with a saved QR image, the camera writes one and answers no intent. */
    private void pickQrImage(MyAccountActivity account, String line) throws IOException {
        click(account, R.id.img_add);
        // Tapping img_add shows this prompt together with a chooser dialog whose content view's
        // first child holds one TextView per line.
        assertEquals("请到相册去找到你保存的收款二维码", ShadowToast.getTextOfLatestToast());
        ViewGroup chooser = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Every line whose text equals the given one is clicked; if none matches, nothing starts
        // and reading pick.intent below throws on the null result.
        for (int i = 0; i < chooser.getChildCount(); i++) {
            if (line.equals(((TextView) chooser.getChildAt(i)).getText().toString())) {
                chooser.getChildAt(i).performClick();
            }
        }
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        // Only 拍照 selects the camera path; any other line is treated as the gallery.
        boolean camera = "拍照".equals(line);
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.intent.getAction());
        // The camera path must write the file where RxPhotoTool's imageUriFromCamera points,
        // because the answer carries no data for the screen to read; the gallery path uses a cache
        // file named in the answer intent.
        File qr = camera ? new File(RxPhotoTool.getImageAbsolutePath(account, RxPhotoTool.imageUriFromCamera)) : new File(account.getCacheDir(), "qr.png");
        // REPLACE_EXISTING lets the same target be written again when a test picks more than once.
        Files.copy(Paths.get(System.getProperty("standin.image")), qr.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(qr)));
    }

    /** The binding with the type chosen, the account typed and a QR image uploaded from that chooser line. */
    private MyAccountActivity uploaded(int type, String name, String line) throws IOException {
        MyAccountActivity account = openBinding();
        account.findViewById(type).performClick();
        ((EditText) account.findViewById(R.id.edt_account)).setText(name);
        pickQrImage(account, line);
        // Waits for the success toast so the upload is done before the caller saves.
        TestSupport.waitFor(() -> "二维码上传成功".equals(ShadowToast.getTextOfLatestToast()));
        return account;
    }

    /**
     * Returns whatever toast is latest after the tap, so if save shows no toast it returns an
     * older one.
     */
    private String saveToast(MyAccountActivity account) {
        click(account, R.id.tv_save);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindsTheAccountAndTheWalletThenWithdraws() throws IOException {
        MyAccountActivity account = uploaded(R.id.rb_alipay, "zhangsan@alipay.example", "从相册选择");
        assertEquals(View.VISIBLE, account.findViewById(R.id.img_qr_code).getVisibility());

        click(account, R.id.tv_save);
        // The screen finishing is what marks the bind request as answered.
        TestSupport.waitFor(account::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The binding is read back from user 1 in the server's users list, the user behind token-1
        // in this test.
        JsonObject bound = StandInServer.find(server.list("users"), "id", "1").getAsJsonObject("account");
        assertEquals("zhangsan@alipay.example", bound.get("account").getAsString());
        // Type 2 is what the server stores for the rb_alipay choice made in uploaded.
        assertEquals(2, bound.get("qRcodeType").getAsInt());
        String key = server.list("uploads").get(0).getAsJsonObject().get("key").getAsString();
        // The stored URL is the first upload's key under the server's CDN prefix, so the binding
        // points at the image just uploaded.
        assertEquals("http://cdn.example/" + key, bound.get("qRcodeUrl").getAsString());
        MyWalletActivity wallet = openWallet("token-1");
        // Once bound, change-bind passes type 1, where the unbound wallet test reads 0 from
        // withdraw.
        assertEquals(1, follow(wallet, R.id.tv_change_bind, MyAccountActivity.class).getIntent().getIntExtra("type", 0));
        follow(wallet, R.id.tv_withdraw, WithDrawActivity.class);
    }

    @Test
    public void saveRefusesUntilTypeAccountAndUploadedImage() throws IOException {
        // A negative expires on the server's token makes the image upload later in this test fail.
        server.world.getAsJsonObject("qiniu").addProperty("expires", -60);
        MyAccountActivity account = openBinding();

        // Save checks type, then account, then a QR image, then a finished upload; each step below
        // supplies only the next missing piece.
        assertEquals("请选择账号类型", saveToast(account));
        account.findViewById(R.id.rb_wechat).performClick();
        assertEquals("账号不能为空", saveToast(account));
        ((EditText) account.findViewById(R.id.edt_account)).setText("zhangsan-wx");
        assertEquals("请先添加收款二维码", saveToast(account));
        pickQrImage(account, "从相册选择");
        TestSupport.waitFor(() -> "二维码上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待二维码上传完毕再试", saveToast(account));
        // Nothing was bound: user 1's account is still JSON null.
        assertTrue(StandInServer.find(server.list("users"), "id", "1").get("account").isJsonNull());
    }

    @Test
    public void aCameraPhotoUploadsAndAFailedBindSaysSo() throws IOException {
        MyAccountActivity account = uploaded(R.id.rb_wechat, "zhangsan-wx", "拍照");
        // Only the bind request fails; the upload before it already succeeded.
        TestSupport.failRequests(server, "/garp/gWallet/bindAccount");
        click(account, R.id.tv_save);
        TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anImagePickedWithoutUploadTokenIsNotUploaded() throws IOException {
        // With the token request failing, the screen is reached without openBinding's wait on
        // qnBean.
        TestSupport.failRequests(server, "/garp/gUser/uploadToken");
        MyAccountActivity account = follow(openWallet("token-1"), R.id.tv_withdraw, MyAccountActivity.class);
        pickQrImage(account, "从相册选择");
        // The failure toast is already the latest one right after the pick, without any wait.
        assertEquals("二维码上传失败", ShadowToast.getTextOfLatestToast());
    }
}
