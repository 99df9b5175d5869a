/*
 * Tests LocationActivity and SearchLocationActivity as reached from the blessing page of
 * FaRedPacketActivity, on a screen 1000dp high. setUp builds the send activity and keeps its
 * blessing page; openLocation taps that page's range row and builds the location screen from the
 * started intent. The tests go from the map, range buttons and place list back to the send page,
 * from a search to a map opened at the found place, through a fix without places and a failed
 * place request, and through two search answers arriving out of order. Results are read from
 * shared preferences, map markers and list rows.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.fragment.SendBlessingsFragment;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.Seed;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LocationActivityTest {

    private StandInServer server;
    private ActivityController<FaRedPacketActivity> send;
    private Fragment blessings;

    /**
     * If no SendBlessingsFragment is present, blessings stays null and openLocation fails on it.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        SharePreferenceUtil.setIsLogin(true);
        send = Robolectric.buildActivity(FaRedPacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaRedPacketActivity.class)).setup();
        for (Fragment fragment : send.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendBlessingsFragment) {
                blessings = fragment;
            }
        }
    }

    /**
     * Idling after the click runs work the click posted, so the next assert sees its effect.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The send page's rl_range opens the place screen, which gets the device's fix. */
    private LocationActivity openLocation() {
        click(blessings.getView().findViewById(R.id.rl_range));
        Intent intent = shadowOf(send.get()).getNextStartedActivity();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }

    /**
     * The range buttons store "3", "2" and "4" in that order, so "4" is left and the send page
     * shows the one-kilometre label; choosing the first place moves the marker there and stores
     * its coordinates.
     */
    @Test
    public void rangeAndPlaceChosenOnTheMapShowOnTheSendPage() {
        LocationActivity location = openLocation();
        TencentMap map = ((MapView) location.findViewById(R.id.mapviewOverlay)).getMap();
        assertEquals(new LatLng(40.2206, 116.2312), map.getCameraPosition().target);
        assertEquals(new LatLng(40.2206, 116.2312), map.visibleMarkers().get(0).getPosition());
        RecyclerView places = location.findViewById(R.id.recycleView);
        assertEquals("昌平公园", text(places.getChildAt(0), R.id.tv_name));

        click(location.findViewById(R.id.tv_district));
        assertEquals("3", SharePreferenceUtil.getStringSP("range", ""));
        click(location.findViewById(R.id.tv_whole_city));
        assertEquals("2", SharePreferenceUtil.getStringSP("range", ""));
        click(location.findViewById(R.id.tv_one_km));
        assertEquals("4", SharePreferenceUtil.getStringSP("range", ""));
        click(places.getChildAt(0));
        assertEquals(View.VISIBLE, places.getChildAt(0).findViewById(R.id.img_g).getVisibility());
        assertEquals(new LatLng(40.2210, 116.2320), map.visibleMarkers().get(0).getPosition());
        assertEquals("116.232", SharePreferenceUtil.getStringSP("getLongitude", ""));
        assertEquals("40.221", SharePreferenceUtil.getStringSP("getLatitude", ""));
        click(location.findViewById(R.id.tv_sure));
        assertTrue(location.isFinishing());

        // Pausing and resuming runs the send page's resume path, after which its range and address
        // labels show the stored choices.
        send.pause().resume();
        assertEquals("一公里", text(blessings.getView(), R.id.tv_range));
        assertEquals("昌平公园", text(blessings.getView(), R.id.tv_address));
    }

    /**
     * Focusing the search field finishes the location screen and starts the search screen; the
     * second of three results opens a new location screen centred on it.
     */
    @Test
    public void aSearchedPlaceOpensTheMapThereWithThePlacesNearIt() {
        LocationActivity location = openLocation();
        location.findViewById(R.id.edt_search).requestFocus();
        assertTrue(location.isFinishing());
        Intent intent = shadowOf(location).getNextStartedActivity();
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.edt_search)).setText("昌平");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> found.getChildCount() == 3);
        assertEquals("昌平区图书馆", text(found.getChildAt(1), R.id.tv_name));
        click(found.getChildAt(1));

        Intent there = shadowOf(search).getNextStartedActivity();
        assertEquals("40.2185", there.getStringExtra("Lat"));
        location = Robolectric.buildActivity(LocationActivity.class, there).setup().get();
        RecyclerView near = location.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> near.getAdapter() != null && near.getChildCount() == 3);
        assertEquals("昌平区图书馆", text(near.getChildAt(0), R.id.tv_name));
        assertEquals("昌平体育馆", text(near.getChildAt(2), R.id.tv_name));
        // The camera move is checked only after 1.5 seconds of looper time, so a delayed move has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TencentMap map = ((MapView) location.findViewById(R.id.mapviewOverlay)).getMap();
        assertEquals(new LatLng(40.2185, 116.2260), map.getCameraPosition().target);

        // Picking the third nearby place stores its name and coordinates as four-decimal strings.
        click(near.getChildAt(2));
        assertEquals("昌平体育馆", SharePreferenceUtil.getStringSP("address_name", ""));
        assertEquals("40.2240", SharePreferenceUtil.getStringSP("getLatitude", ""));
        assertEquals("116.2420", SharePreferenceUtil.getStringSP("getLongitude", ""));
    }

    /**
     * The stored fix is copied and given an empty pois array, and the place route fails; the
     * finally block puts the original fix back so other tests see it.
     */
    @Test
    public void aFixWithoutPlacesAndAFailedPlaceRequestLeaveTheScreenUp() {
        JsonObject fix = Seed.device("location");
        JsonObject noPlaces = fix.deepCopy();
        noPlaces.add("pois", new JsonArray());
        Seed.setDevice("location", noPlaces);
        TestSupport.failRequests(server, "/garp/gCity/poi");
        try {
            LocationActivity location = Robolectric.buildActivity(LocationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    LocationActivity.class).putExtra("Lat", "40.2185").putExtra("Lng", "116.2260")).setup().get();
            TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure toast the refresh button can still be tapped on the open screen.
            click(location.findViewById(R.id.img_refresh));
        } finally {
            Seed.setDevice("location", fix);
        }
    }

    @Test
    public void aSearchShowsTheAnswerToTheCurrentTextOnly() {
        // Each request for the IO scheduler takes the next TestScheduler, so the first text's
        // search runs on `first` and the second's on `second`; a third request would throw
        // NoSuchElementException.
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        TestScheduler first = new TestScheduler();
        TestScheduler second = new TestScheduler();
        Iterator<TestScheduler> io = Arrays.asList(first, second).iterator();
        RxJavaHooks.setOnIOScheduler(scheduler -> io.next());
        try {
            ((EditText) search.findViewById(R.id.edt_search)).setText("昌平");
            ((EditText) search.findViewById(R.id.edt_search)).setText("昌平区图书馆");
        } finally {
            // The hook is reset before any action runs, so only the two searches use the test
            // schedulers.
            RxJavaHooks.reset();
        }
        // The newer search answers first and the older one last; the list still holds the single
        // result for the current text, not the three an earlier text would give.
        second.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        first.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
