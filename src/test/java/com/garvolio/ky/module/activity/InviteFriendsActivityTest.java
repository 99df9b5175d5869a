/*
 * Checks InviteFriendsActivity as reached from MainActivity's rl_expand_range, reading the
 * server's user records to see what an entered code changed. setUp stores the token, login flag
 * and own invite code before MainActivity is built, then builds the invite screen from the intent
 * MainActivity started. submit types a code, taps submit and waits until the latest toast equals
 * the expected answer.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.common.MainActivity;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Logged in as 张三 (user 1, invitation code 100001, written at login). */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    private StandInServer server;
    private InviteFriendsActivity invite;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("inviteCode", "100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_expand_range).performClick();
        Intent intent = TestSupport.nextStarted(main);
        invite = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
    }

    /**
     * Looks the user up by its id field as a string in the server's current list, so changes made
     * by a submit are visible.
     */
    private JsonObject user(int id) {
        return StandInServer.find(server.list("users"), "id", String.valueOf(id));
    }

    private void submit(String code, String answer) {
        ((EditText) invite.findViewById(R.id.edt_code)).setText(code);
        invite.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The first accepted code records user 2 as user 1's inviter and raises user 2's userRange to
     * 3; a second code is refused and user 3's range stays 1.
     */
    @Test
    public void theUserSharesTheirCodeAndEntersAFriendsCodeOnce() {
        assertEquals("100001", ((TextView) invite.findViewById(R.id.tv_code)).getText().toString());
        invite.findViewById(R.id.tv_share_wx).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        submit("100002", "邀请成功");
        assertEquals(2, user(1).get("invitedBy").getAsInt());
        assertEquals(3, user(2).get("userRange").getAsInt());

        submit("100003", "您已填写过邀请码");
        assertEquals(1, user(3).get("userRange").getAsInt());
    }

    /**
     * Neither refused code may write invitedBy on user 1.
     */
    @Test
    public void theOwnCodeAndAnUnknownCodeAreRefused() {
        submit("100001", "不能填写自己的邀请码");
        submit("999999", "邀请码不存在");
        assertFalse(user(1).has("invitedBy"));
    }
}
