/*
 * Drives the report screen through its submit checks and then a send against StandInServer. The
 * test logs user 1 in through SharePreferenceUtil and taps submit with an empty, a blank and a
 * filled description, reading the latest toast each time. Only after a reason is tapped does a
 * request go out: the first one fails and the second succeeds. The stored report is then read back
 * from the server's "reports" list.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void reportIsSentWithTheChosenReason() {
        StandInServer server = TestSupport.server();
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        SharePreferenceUtil.setStringSP("id", "1");
        // the packet screens' report popup starts it without extras
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class).setup().get();

        screen.findViewById(R.id.btn_submit).performClick();
        // With nothing typed, the description check fires before the reason check.
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_dec)).setText("  ");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        // Two spaces still give the empty-description toast, so whitespace alone does not count as
        // a description.
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_dec)).setText("虚假广告");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_submit).performClick();
        // no reason chosen: nothing is sent
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        // The failure is set before the reason is tapped and submit pressed, so the first send
        // that goes out gets the network-error toast; server.reset() below lets the next send
        // through.
        TestSupport.failRequests(server, "/garp/gRedPackets/report");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_fd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));
        server.reset();

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject report = server.list("reports").get(0).getAsJsonObject();
        // Tapping tv_fd is what selects reason type 4, and userId 1 comes from the "id" stored at
        // the start.
        assertEquals(4, report.get("reportType").getAsInt());
        assertEquals("虚假广告", report.get("content").getAsString());
        assertEquals(1, report.get("userId").getAsInt());
    }
}
