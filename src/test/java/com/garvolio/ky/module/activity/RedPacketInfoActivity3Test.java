package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Seed;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketInfoActivity3Test {

    @Before
    public void setUp() {
        TestSupport.server();
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("userToken", "token-1");
    }

    @After
    public void tearDown() {
        Seed.setDevice("ad", null);
    }

    @Test
    public void officialPacketWithAdvertiser1IsOpenedBesideAGdtAd() {
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", "http://images.example/ad/1.png");
        Seed.setDevice("ad", ad);
        // the home map's intent for an official packet whose advertiser type is 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketInfoActivity3.class)
                .putExtra("packetType", 1).putExtra("packetId", 1).putExtra("advType", 1);
        RedPacketInfoActivity3 screen = Robolectric.buildActivity(RedPacketInfoActivity3.class, intent).setup().get();
        TestSupport.waitFor(() -> screen.findViewById(R.id.rl_normal).getVisibility() == View.VISIBLE);

        assertEquals("2.00", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("+20红包股", ((TextView) screen.findViewById(R.id.tv_gu)).getText().toString());
        assertEquals("全国", ((TextView) screen.findViewById(R.id.tv_scope)).getText().toString());
        ViewGroup container = screen.findViewById(R.id.container);
        TestSupport.waitFor(() -> container.getChildCount() == 1);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
