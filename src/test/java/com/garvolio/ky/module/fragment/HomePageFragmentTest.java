/*
 * Exercises the home map fragment hosted in MainActivity against the server from TestSupport,
 * whose world JSON each test edits before start() builds the activity. Assertions read the map's
 * test API (visibleMarkers, tapMarker, circles, camera position), so they see exactly what the
 * fragment placed. Server answers are awaited by polling with TestSupport.waitFor, while
 * countdowns are driven by idling the main looper for set durations. setUp stores a login token
 * and grants location permissions. start() must run before any helper that reads main or map.
 */
package com.garvolio.ky.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.activity.CityGridActivity;
import com.garvolio.ky.module.activity.FaRedPacketActivity;
import com.garvolio.ky.module.activity.InviteFriendsActivity;
import com.garvolio.ky.module.activity.MyWalletActivity;
import com.garvolio.ky.module.activity.RedPacketInfoActivity;
import com.garvolio.ky.module.activity.RedPacketInfoActivity3;
import com.garvolio.ky.module.common.GuideActivity;
import com.garvolio.ky.module.common.MainActivity;
import com.garvolio.ky.utils.DateFormatUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Seed;
import standin.StandInServer;

/** The home map as MainActivity hosts it, logged in as 张三 (token-1, range 1000 m) at the seed's fix in 昌平. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    /**
     * Seeded world that tests edit; packet() reads its entries, and receipt() builds entries to
     * add to it.
     */
    private StandInServer server;
    /**
     * Set by start(), except in beforeTheFirstFixRefreshAndTabsWaitForIt, which builds the
     * activity itself to keep its controller.
     */
    private MainActivity main;
    private TencentMap map;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Matches user 1's token on the server; anExpiredLoginOnEitherListGoesBackToTheGuide
        // changes the server's copy to make this one stale.
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        SharePreferenceUtil.setIsLogin(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = ((MapView) main.findViewById(R.id.mapviewOverlay)).getMap();
    }

    private void waitForMarkers(int count) {
        // Polls for an exact count that includes the user's own marker when it is shown, so 4
        // means the own position plus three packets.
        TestSupport.waitFor(() -> map.visibleMarkers().size() == count);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A click through ButterKnife's debouncing, which lets the next click through once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject packet(int id) {
        // Ids are stored as strings in the world, hence String.valueOf; tests edit the returned
        // object to change what the server reports next.
        return StandInServer.find(server.world.getAsJsonArray("packets"), "id", String.valueOf(id));
    }

    private static JsonObject receipt(int userId, long time) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("userId", userId);
        receipt.addProperty("receiveMoney", "1.00");
        receipt.addProperty("receiveStock", 10);
        // Uses the server's text format in local time; a receipt dated back by a known amount is
        // how the countdown tests set the time since the last opening.
        receipt.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        return receipt;
    }

    /** Seconds that a countdown shows ("抢红包中.." once started). */
    private static long shown(String text) {
        // Returning 0 for the started label lets callers compare it with max(left, 0).
        if ("抢红包中..".equals(text)) {
            return 0;
        }
        // Parses HH:mm:ss into seconds, e.g. "00:30:00" gives 0·3600 + 30·60 + 0 = 1800.
        String[] parts = text.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    @Test
    public void aFixPlacesTheUserTheRangeCircleAndTheCameraAndStoresTheAddress() {
        // The label follows this stored range, while the circle radius is asserted below at 1200,
        // a separate value.
        SharePreferenceUtil.setIntSP("redpacket_range", 1500);
        start();
        // Own position plus the three nearby seeded packets.
        waitForMarkers(4);

        LatLng fix = new LatLng(40.2206, 116.2312);
        assertEquals(fix, map.visibleMarkers().get(0).getPosition());
        assertEquals(1200, map.circles().get(0).getRadius(), 0);
        assertEquals(fix, map.getCameraPosition().target);
        // Zoom is a float, so it is compared with a tolerance.
        assertEquals(14.5f, map.getCameraPosition().zoom, 0.001f);
        assertEquals("1500米", text(R.id.tv_range));
        // The looked-up address, city code and coordinates are stored as strings in shared
        // preferences.
        assertEquals("昌平公园", SharePreferenceUtil.getStringSP("address_name", ""));
        assertEquals("116.2312", SharePreferenceUtil.getStringSP("getLongitude", ""));
        assertEquals("40.2206", SharePreferenceUtil.getStringSP("getLatitude", ""));
        assertEquals("010", SharePreferenceUtil.getStringSP("cityCode", ""));
        assertEquals("北京市北京市昌平区", SharePreferenceUtil.getStringSP("grid_address", ""));
    }

    @Test
    public void theSharePriceFollowsTheServerEveryFiveSeconds() {
        start();
        // The first price comes from the seeded stockRatios.
        TestSupport.waitFor(() -> "0.10".equals(text(R.id.tv_money)));

        JsonObject point = new JsonObject();
        point.addProperty("ratio", "0.15");
        point.addProperty("createTime", "2026-12-02 00:00:00");
        // A newer point appended to the list must reach the label without any user action, through
        // the periodic poll alone.
        server.world.getAsJsonArray("stockRatios").add(point);

        TestSupport.waitFor(() -> "0.15".equals(text(R.id.tv_money)));
    }

    @Test
    public void adAndUserPacketsOpenFromTheirMarkers() {
        start();
        // The own position, then packet 1 (official, ad type 1), 2 (李四's) and 3 (王五's wish); 7 is all taken, 11 far away.
        waitForMarkers(4);

        // Index 1 is the first packet, since index 0 is the user's own marker.
        map.tapMarker(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("多米红包", ((TextView) dialog.findViewById(R.id.tv_red_packet_name)).getText().toString());
        dialog.findViewById(R.id.tv_red_packet_open).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(RedPacketInfoActivity3.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("packetType", 0));
        assertEquals(1, ad.getIntExtra("packetId", 0));
        assertEquals(1, ad.getIntExtra("advType", 0));
        assertFalse(dialog.isShowing());
        // Opening removes the packet's marker, so the count drops from 4 to 3 and index 1 now
        // points at the next packet.
        assertEquals(3, map.visibleMarkers().size());

        map.tapMarker(1);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("李四", ((TextView) dialog.findViewById(R.id.tv_red_packet_name)).getText().toString());
        dialog.findViewById(R.id.tv_red_packet_open).performClick();
        Intent own = shadowOf(main).getNextStartedActivity();
        assertEquals(RedPacketInfoActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(3, own.getIntExtra("packetType", 0));
        assertEquals(2, own.getIntExtra("packetId", 0));
        // With two of the three packets opened, red_num reads 1, and the refill countdown stays
        // hidden while one remains.
        assertEquals(1, SharePreferenceUtil.getIntSP("red_num", -1));
        assertEquals(View.GONE, main.findViewById(R.id.rl_count_down).getVisibility());
    }

    @Test
    public void theLastPacketAWishOpensOnTheServerAndStartsTheRefillCountdown() {
        JsonArray packets = server.world.getAsJsonArray("packets");
        // Index 1 goes before 0 so the second removal still hits the intended packet; removing 0
        // first would shift the other down.
        packets.remove(1);
        packets.remove(0);
        start();
        waitForMarkers(2);

        map.tapMarker(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wish dialog fills in after the open request is answered, so the test polls for its
        // sender line.
        TestSupport.waitFor(() -> "收到王五的祝福红包".equals(((TextView) dialog.findViewById(R.id.tv_from)).getText().toString()));
        assertEquals("祝大家新年快乐", ((TextView) dialog.findViewById(R.id.tv_wish_content)).getText().toString());
        JsonObject taken = StandInServer.find(packet(3).getAsJsonArray("receivers"), "userId", "1");
        // The amount shown is the receipt the server recorded for user 1, with "元" appended.
        assertEquals(taken.get("receiveMoney").getAsString() + "元", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());

        click(dialog.findViewById(R.id.btn_confirm));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(RedPacketInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(4, info.getIntExtra("packetType", 0));
        assertEquals(3, info.getIntExtra("packetId", 0));
        assertNotNull(info.getSerializableExtra("data"));
        assertFalse(dialog.isShowing());
        // With the last packet opened only the own marker remains, and the refill countdown starts
        // at 00:30:00, i.e. 1800 s.
        assertEquals(1, map.visibleMarkers().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_count_down).getVisibility());
        assertEquals("00:30:00", text(R.id.tv_count_down));
    }

    @Test
    public void aWishPacketEmptiedMeanwhileSaysSo() {
        start();
        waitForMarkers(4);
        // 李四 takes the last share of the wish packet after the map showed it.
        packet(3).addProperty("num", 1);
        // num 1 and a fresh receipt from user 2 leave no share for user 1.
        packet(3).getAsJsonArray("receivers").add(receipt(2, System.currentTimeMillis()));

        map.tapMarker(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> "红包已经抢完了".equals(((TextView) dialog.findViewById(R.id.tv_money)).getText().toString()));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_wish_content).getVisibility());
        // The receivers list still holds only user 2's receipt, so the open added none.
        assertEquals(1, packet(3).getAsJsonArray("receivers").size());

        // The server still describes the packet, so the details screen shows it (and who took it).
        click(dialog.findViewById(R.id.btn_confirm));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(RedPacketInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(3, info.getIntExtra("packetId", 0));
        // The emptied packet's marker is still removed, leaving 3 of 4.
        assertEquals(3, map.visibleMarkers().size());
    }

    @Test
    public void aWishPacketConfirmedBeforeItsAnswerWaitsAndAFailedOneIsShownAndClosed() {
        start();
        waitForMarkers(4);
        map.tapMarker(3);
        // Confirming before the open answer arrives only shows a wait toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("正在获取红包信息，请稍等", ShadowToast.getTextOfLatestToast());

        // From now on the open endpoint fails: the next tap gets the network toast and the dialog
        // closes itself.
        TestSupport.failRequests(server, "/garp/gRedPackets/open");
        map.tapMarker(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("网络连接失败，请检查网络再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListCountsDownToTheRefillAndThenReloads() {
        // 张三 opened the only packet near him a minute ago; packets refill two minutes after the last one.
        server.world.addProperty("redPacketsReply", 120_000);
        JsonObject opened = packet(2);
        // With a refill delay of 120 000 ms and the receipt 60 000 ms old, about 120 − 60 = 60 s
        // remain; the check below allows 10 s for load time.
        opened.getAsJsonArray("receivers").add(receipt(1, System.currentTimeMillis() - 60_000));
        JsonArray packets = new JsonArray();
        packets.add(opened);
        server.world.add("packets", packets);
        start();
        TestSupport.waitFor(() -> main.findViewById(R.id.rl_count_down).getVisibility() == View.VISIBLE);
        // Idling once lets the label show its first tick before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        long left = shown(text(R.id.tv_count_down));
        assertEquals(60, left, 10);
        assertEquals(1, map.visibleMarkers().size());

        // Meanwhile 李四 sends a new packet there.
        JsonObject refill = new JsonObject();
        // Deep-copies every field of the opened packet, then gives it id 20 and an empty receivers
        // list so user 1 has not opened it.
        for (Map.Entry<String, JsonElement> field : opened.entrySet()) {
            refill.add(field.getKey(), field.getValue().deepCopy());
        }
        refill.addProperty("id", 20);
        refill.add("receivers", new JsonArray());
        packets.add(refill);
        // Advancing left + 1 seconds runs the countdown past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left + 1));
        assertEquals("00:00:00", text(R.id.tv_count_down));
        assertEquals(View.GONE, main.findViewById(R.id.rl_count_down).getVisibility());
        // Two more seconds give the reload after the countdown hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The map was cleared and holds the refilled packet.
        waitForMarkers(1);
        // Index 0 here is the packet: after the reload the map holds only one marker, and it opens
        // id 20, not packet 2.
        map.tapMarker(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_packet_open).performClick();
        assertEquals(20, shadowOf(main).getNextStartedActivity().getIntExtra("packetId", 0));
    }

    @Test
    public void aWeeksOldReceiptLeavesNothingToCountDown() {
        // 张三 opened the only packet near him 30 days ago: the refill is long due.
        JsonObject opened = packet(2);
        // Thirty days far exceeds the refill delay.
        opened.getAsJsonArray("receivers").add(receipt(1, System.currentTimeMillis() - Duration.ofDays(30).toMillis()));
        JsonArray packets = new JsonArray();
        packets.add(opened);
        server.world.add("packets", packets);
        start();
        // count_down_ms reaching 1 800 000 ms (30 min) marks the load as done; the label then
        // shows zeros rather than any remaining time.
        TestSupport.waitFor(() -> SharePreferenceUtil.getIntSP("count_down_ms", 0) == 1_800_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:00", text(R.id.tv_count_down));
    }

    @Test
    public void eachPacketLiesWithinItsDistanceAndOpensItself() {
        // Packets 20 to 119: more copies of the official packet 1.
        JsonArray packets = server.world.getAsJsonArray("packets");
        // 100 copies (ids 20 to 119), plus three seeded packets and the own marker, make 104
        // markers.
        for (int id = 20; id < 120; id++) {
            JsonObject copy = packet(1).deepCopy();
            copy.addProperty("id", id);
            packets.add(copy);
        }
        start();
        waitForMarkers(104);
        for (Marker marker : map.visibleMarkers().subList(1, 104)) {
            // Every packet marker must lie within 505 m of the user's position.
            assertTrue(StandInServer.metres(40.2206, 116.2312, marker.getPosition().latitude, marker.getPosition().longitude) <= 505);
        }

        // Markers 1 to 3 are the seeded packets and copies start at 4, so index 53 opens id 20 +
        // (53 − 4) = 69.
        map.tapMarker(53);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_packet_open).performClick();
        assertEquals(69, shadowOf(main).getNextStartedActivity().getIntExtra("packetId", 0));
    }

    @Test
    public void openingTheLastPacketStoresWhenInMilliseconds() {
        // Only 李四's packet 2 is left near 张三.
        JsonArray packets = server.world.getAsJsonArray("packets");
        // Index 2 goes before 0, so packet 2 at index 1 is left in place.
        packets.remove(2);
        packets.remove(0);
        start();
        waitForMarkers(2);

        map.tapMarker(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_packet_open).performClick();
        // last_time holds epoch milliseconds; 10 000 ms of tolerance covers the test's run time.
        assertEquals(System.currentTimeMillis(), SharePreferenceUtil.getSP().getLong("last_time", 0), 10_000);
    }

    @Test
    public void beforeTheFirstFixRefreshAndTabsWaitForIt() {
        JsonObject fix = Seed.device("location");
        // Without a seeded location the activity has no position; the finally block restores it
        // before resume lets it arrive.
        Seed.setDevice("location", null);
        List<String> timedAsked = new ArrayList<>();
        // Records every grabList request; the empty list at the end shows none was sent.
        server.on("/garp/gRedPackets/grabList", r -> {
            timedAsked.add(r.path);
            r.status = 500;
            return "error";
        });
        ActivityController<MainActivity> controller;
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            map = ((MapView) main.findViewById(R.id.mapviewOverlay)).getMap();
            shadowOf(Looper.getMainLooper()).idle();
            // Refresh, the timed tab, its refresh and back: none of these may load packets before
            // a position exists.
            click(main.findViewById(R.id.img_refresh));
            ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(1).performClick();
            click(main.findViewById(R.id.img_refresh_grab_redpacket));
            ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0).performClick();
            assertTrue(map.visibleMarkers().isEmpty());
        } finally {
            Seed.setDevice("location", fix);
        }
        // The first fix places the user and loads the packets.
        controller.pause().resume();
        waitForMarkers(4);
        // The timed list was never requested, neither before the first position nor after it while
        // the first tab shows.
        assertTrue(timedAsked.isEmpty());
    }

    @Test
    public void timedPacketsCountDownOnTheirTabAndOpen() {
        start();
        waitForMarkers(4);
        ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(1).performClick();
        // The timed tab swaps which of the two panels is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_grab_redpacket).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_open_redpacket).getVisibility());
        // Polls until the third time label shows something other than zeros, marking the timed
        // data as loaded.
        TestSupport.waitFor(() -> map.visibleMarkers().size() == 4 && !text(R.id.tv_time3).equals("00:00:00"));

        String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        String[] starts = {"08:00:00", "14:00:00", "20:00:00"};
        int[] timeViews = {R.id.tv_time1, R.id.tv_time2, R.id.tv_time3};
        Map<Integer, Integer> idsByType = new HashMap<>();
        for (int i = 1; i <= 3; i++) {
            map.tapMarker(i);
            Intent info = shadowOf(main).getNextStartedActivity();
            assertEquals(RedPacketInfoActivity.class.getName(), info.getComponent().getClassName());
            // Packet types 5, 6 and 7 map to slots 0, 1 and 2, which index starts and timeViews;
            // e.g. type 6 gives slot 1, "14:00:00" and tv_time2.
            int slot = info.getIntExtra("packetType", 0) - 5;
            idsByType.put(slot, info.getIntExtra("packetId", 0));
            // mTime is today's slot start in epoch seconds, and time is the seconds left, negative
            // once the start has passed; the label shows that value clamped at zero.
            long start = DateFormatUtil.transForSecond(today + starts[slot]);
            assertEquals(start, info.getLongExtra("mTime", 0));
            long left = start - System.currentTimeMillis() / 1000;
            assertEquals(left, info.getLongExtra("time", 0), 2);
            assertEquals(Math.max(left, 0), shown(text(timeViews[slot])), 2);
            assertNotNull(info.getSerializableExtra("data2"));
        }
        // Morning, afternoon and night: packets 4, 5 and 6.
        assertEquals(Integer.valueOf(4), idsByType.get(0));
        assertEquals(Integer.valueOf(5), idsByType.get(1));
        assertEquals(Integer.valueOf(6), idsByType.get(2));

        ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_open_redpacket).getVisibility());
        waitForMarkers(4);
    }

    @Test
    public void anExpiredLoginOnEitherListGoesBackToTheGuide() {
        SharePreferenceUtil.setStringSP("userToken", "token-unknown");
        start();
        // An unknown token fails the first load: the guide opens, the expired-login toast shows,
        // login is cleared and the activity finishes.
        Intent guide = TestSupport.nextStarted(main);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("登录已经过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePreferenceUtil.isLogin());
        assertTrue(main.isFinishing());

        // The login goes stale after the map loaded, before the timed tab's first load, then after it.
        for (boolean timedTabLoaded : new boolean[]{false, true}) {
            ShadowToast.reset();
            // Each pass first restores token-1 on the server and locally, then starts a fresh
            // activity.
            StandInServer.find(server.world.getAsJsonArray("users"), "id", "1").addProperty("token", "token-1");
            SharePreferenceUtil.setStringSP("userToken", "token-1");
            SharePreferenceUtil.setIsLogin(true);
            start();
            waitForMarkers(4);
            if (timedTabLoaded) {
                ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(1).performClick();
                waitForMarkers(4);
            }
            // Changing the server's token makes the stored one stale mid-session.
            StandInServer.find(server.world.getAsJsonArray("users"), "id", "1").addProperty("token", "token-new");
            if (timedTabLoaded) {
                // After a first load, a refresh of the timed list must hit the stale token;
                // otherwise the tab's first load does.
                click(main.findViewById(R.id.img_refresh_grab_redpacket));
            } else {
                ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(1).performClick();
            }
            guide = TestSupport.nextStarted(main);
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
            assertEquals("登录已经过期，请重新登录", ShadowToast.getTextOfLatestToast());
            assertFalse(SharePreferenceUtil.isLogin());
        }
    }

    @Test
    public void theButtonsOpenTheirScreensAndRefreshThePackets() {
        start();
        waitForMarkers(4);
        // Parallel arrays: button i must open screen i.
        int[] buttons = {R.id.rl_city_grid, R.id.rl_money, R.id.rl_send_redpacket, R.id.rl_expand_range};
        Class<?>[] screens = {CityGridActivity.class, MyWalletActivity.class, FaRedPacketActivity.class, InviteFriendsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // A second share of packet 7 makes it available again; refreshing shows it.
        packet(7).addProperty("num", 2);
        click(main.findViewById(R.id.img_refresh));
        // Own marker plus packets 1, 2, 3 and 7.
        waitForMarkers(5);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the wallet button shows the network toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.rl_money));
        assertEquals("网络连接失败，请检查网络再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
