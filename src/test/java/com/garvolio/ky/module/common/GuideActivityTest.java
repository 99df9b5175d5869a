/*
 * Exercises the guide screen: its three-page pager with dots, the first-open location fix kept in
 * preferences, and WeChat or review-account login against StandInServer. setUp saves the Seed
 * device account and location and replaces them with known values. It also grants the phone,
 * storage and location permissions and sets a device id and a client id. tearDown puts the saved
 * Seed values back. start builds the guide as launched, and login taps the login row, checks the
 * progress text and waits for the dialog to close. Each test then checks toasts, preferences, the
 * next started activity or the server's users list.
 */
package com.garvolio.ky.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.activity.ProtocolActivity;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import standin.Seed;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private StandInServer server;
    /**
     * Seed values as they were before the test, kept so tearDown can put them back.
     */
    private JsonObject account;
    private JsonObject location;

    @Before
    public void setUp() {
        server = TestSupport.server();
        account = Seed.device("account");
        location = Seed.device("location");
        Seed.setDevice("account", json("{'userId':'wx-open-1','userName':'张三','userGender':'m','token':'wx-token-1'}"));
        Seed.setDevice("location", json("{'province':'浙江省','city':'杭州市','district':'西湖区'}"));
        // Granted up front so login and the location fix do not stop at a permission check; one
        // test denies READ_PHONE_STATE again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // This id is expected later as the server user's imei.
        shadowOf(phone).setDeviceId("865000000000001");
        // Read back later as the server user's clientId.
        SharePreferenceUtil.setStringSP("CLIENT_ID", "getui-cid-1");
    }

    @After
    public void tearDown() {
        Seed.setDevice("account", account);
        Seed.setDevice("location", location);
    }

    private static JsonObject json(String json) {
        // Gson's JsonParser parses leniently, which lets these tests write JSON with single
        // quotes.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The guide as SplashActivity1 opens it, its first-open location fix delivered. */
    private GuideActivity start() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        return guide;
    }

    /** Taps "微信登录" and waits for the login to end (the progress dialog gone). */
    private GuideActivity login() {
        GuideActivity guide = start();
        guide.findViewById(R.id.rl_login).performClick();
        // The progress dialog's message is read right after the tap, before the login answer comes
        // back.
        assertEquals("登陆中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_message)).getText().toString());
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return guide;
    }

    @Test
    public void pagerShowsThreePagesAndTheDotFollowsThePage() {
        GuideActivity guide = start();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        LinearLayout dots = guide.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());

        pager.setCurrentItem(2);

        // getCreatedFromResId gives the drawable resource each dot's background came from, so
        // after moving to page 2, dot 0 is the default shape and dot 2 the selected one.
        assertEquals(R.drawable.shape_dots_default2, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_dots_select2, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void firstOpenStoresTheLocationOnceAndAFailedFixIsShown() {
        start();
        assertEquals("浙江省", SharePreferenceUtil.getStringSP("province", ""));
        assertEquals("杭州市", SharePreferenceUtil.getStringSP("city", ""));
        assertEquals("西湖区", SharePreferenceUtil.getStringSP("district", ""));
        // Storing the fix clears the first-open flag, so a later start does not fix the location
        // again.
        assertFalse(SharePreferenceUtil.isFirstOpen());

        SharePreferenceUtil.setIsFirstOpen(true);
        // Turning the flag back on with no device location makes the next fix fail and show its
        // toast.
        Seed.setDevice("location", null);
        start();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuideClosedBeforeItsFixStopsLocating() {
        // Destroyed right after create; idling the looper then runs anything still posted, and the
        // province must stay unset.
        Robolectric.buildActivity(GuideActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SharePreferenceUtil.getStringSP("province", ""));
    }

    @Test
    public void aLoginWaitingForThePhonePermissionEndsOnARefusalAndGoesOnOnAGrant() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // With review on ("是") and this channel named in isApp, the first login tries the review
        // test account, which needs the phone permission just denied.
        server.world.getAsJsonObject("review").addProperty("isChecking", "是");
        server.world.getAsJsonObject("review").addProperty("isApp", "sougou");
        // Assigned in the loop and kept for the checks after it, which read the second run, the
        // one where the permission is granted.
        GuideActivity guide = null;
        for (boolean granted : new boolean[]{false, true}) {
            ShadowToast.reset();
            guide = start();
            guide.findViewById(R.id.rl_login).performClick();
            TestSupport.waitFor(() -> "请允许权限开关哦，否则登录不了".equals(ShadowToast.getTextOfLatestToast()));
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            }
            // The guide's own permission request is answered by hand with its request code and
            // permissions, since Robolectric shows no prompt.
            ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
            guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            // Both a refusal and a grant end with the progress dialog closed.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The review channel's test account first, then a WeChat sign-in.
            server.world.getAsJsonObject("review").addProperty("isChecking", "否");
        }
        // The name comes from the Seed WeChat account, so the granted run signed in through
        // WeChat, review having been turned off after the first run.
        assertEquals("张三", SharePreferenceUtil.getStringSP("nickName", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyReviewAnswerSignsInWithWechat() {
        // The server answers "/" with an empty JSON object; login is still expected to reach the
        // main screen.
        server.on("/", r -> "{}");
        GuideActivity guide = login();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatLoginWritesTheUserAndOpensTheMainScreen() {
        // This build is a release build: no request or answer is written to the log.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // Attached to the root logger, so output from any java.util.logging logger that passes
        // records to its parents reaches the buffer.
        Logger.getLogger("").addHandler(handler);
        GuideActivity guide = login();
        // StreamHandler buffers its output, so flush writes it out before log is read; removing
        // the handler keeps later tests from writing into it.
        handler.flush();
        Logger.getLogger("").removeHandler(handler);
        assertFalse(log.toString().contains("token-1"));

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("token-1", SharePreferenceUtil.getStringSP("userToken", ""));
        assertEquals("1", SharePreferenceUtil.getStringSP("id", ""));
        assertEquals("张三", SharePreferenceUtil.getStringSP("nickName", ""));
        // The seeded gender 'm' is stored as "1".
        assertEquals("1", SharePreferenceUtil.getStringSP("sex", ""));
        assertEquals("100001", SharePreferenceUtil.getStringSP("inviteCode", ""));
        assertEquals(1000, SharePreferenceUtil.getIntSP("redpacket_range", 0));
        assertTrue(SharePreferenceUtil.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = StandInServer.find(server.list("users"), "openId", "wx-open-1");
        assertEquals("865000000000001", user.get("imei").getAsString());
        assertEquals("getui-cid-1", user.get("clientId").getAsString());
        // The address sent is the province, city and district joined with no separator.
        assertEquals("浙江省杭州市西湖区", user.get("address").getAsString());
    }

    @Test
    public void underReviewTheTestAccountSignsUpAsANewUser() {
        server.world.getAsJsonObject("review").addProperty("isChecking", "是");
        // isApp is a comma-separated list of channels, and this build's channel is expected to
        // match one entry so that review mode applies.
        server.world.getAsJsonObject("review").addProperty("isApp", "xiaomi,huawei,sougou");
        // No WeChat account on the device; under review the login still succeeds with the test
        // account, unlike in failedSignInIsShownAndClosesTheGuide.
        Seed.setDevice("account", null);
        GuideActivity guide = login();

        // The review account is created with openId "111", and its token is the one stored as
        // userToken.
        JsonObject user = StandInServer.find(server.list("users"), "openId", "111");
        assertEquals("测试账号", user.get("userName").getAsString());
        assertEquals(user.get("token").getAsString(), SharePreferenceUtil.getStringSP("userToken", ""));
        assertEquals("测试账号", SharePreferenceUtil.getStringSP("nickName", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsTheServersTextAndStays() {
        // An account with a name but no userId or token is refused by the server, and the server's
        // message becomes the toast.
        Seed.setDevice("account", json("{'userName':'无名'}"));
        GuideActivity guide = login();

        assertEquals("获取微信用户信息失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePreferenceUtil.isLogin());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void failedSignInIsShownAndClosesTheGuide() {
        Seed.setDevice("account", null);
        // With no account and review off, sign-in fails and the guide closes instead of staying
        // open.
        GuideActivity guide = login();

        assertEquals("授权登陆失败", ShadowToast.getTextOfLatestToast());
        assertTrue(guide.isFinishing());
        assertFalse(SharePreferenceUtil.isLogin());
    }

    @Test
    public void protocolLinkOpensTheAgreementWhoseBackCloses() {
        GuideActivity guide = start();
        guide.findViewById(R.id.tv_protocol).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());

        // Built from the exact intent the guide started, so whatever extras it carried reach the
        // protocol screen.
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) protocol.findViewById(R.id.tv_protocol_content)).getText().toString().contains("登录即表示您已阅读并同意本协议"));
        protocol.findViewById(R.id.back_btn).performClick();
        assertTrue(protocol.isFinishing());
    }
}
