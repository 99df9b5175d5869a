/*
 * Covers the my-city screen and the screens it opens: its income figures, the two ViewPager tabs
 * of owned and sold cities, price changing and paged buy records. open builds MyCityActivity and
 * waits for either the owned panel or the empty panel to appear. tab switches the pager, lays out
 * the window and finds the fragment of that position, and list forces measure and layout until the
 * adapter holds the expected rows. setUp logs in as token-1 through shared preferences, and single
 * tests switch the token or replace server routes to get empty, failed or paged answers.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.module.fragment.OwnedCityFragment;
import com.garvolio.ky.module.fragment.SoldCityFragment;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCityActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Login state and token live in shared preferences, so they are set before any activity is
        // built; a test needing another user overwrites the token before open.
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("userToken", "token-1");
    }

    /** Opens my city as the side menu does and waits for the answer. */
    private MyCityActivity open(int panel) {
        MyCityActivity city = Robolectric.buildActivity(MyCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCityActivity.class)).setup().get();
        // panel is ll_have for a user with cities and ll_none for one without; whichever becomes
        // visible shows that the answer has been applied.
        TestSupport.waitFor(() -> city.findViewById(panel).getVisibility() == View.VISIBLE);
        return city;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list once it holds that many rows, laid out. */
    private static RecyclerView list(RecyclerView list, int rows) {
        // RecyclerView only creates child views during layout, so each poll measures and lays the
        // list out at a fixed 1080 by 4000 before checking; the condition needs the exact row
        // count and at least one child view.
        TestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
        });
        return list;
    }

    /** The list of a tab of my city, once it holds that many rows. */
    private static RecyclerView tab(MyCityActivity city, int position, int rows) {
        ViewPager pager = city.findViewById(R.id.view_pager);
        // ViewPager creates its pages while it is measured, so the whole window is measured and
        // laid out after switching, before the fragments are searched.
        pager.setCurrentItem(position);
        View root = city.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (Fragment page : city.getSupportFragmentManager().getFragments()) {
            // Position 0 maps to OwnedCityFragment and any other position to SoldCityFragment,
            // matched by exact class.
            if (page.getClass() == (position == 0 ? OwnedCityFragment.class : SoldCityFragment.class)) {
                return list(page.getView().findViewById(R.id.recycleView), rows);
            }
        }
        // Reached when no attached fragment has the class for that position.
        throw new AssertionError("no tab " + position);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted before the next step taps again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCityShowsIncomeOwnedCitiesAndSales() {
        MyCityActivity city = open(R.id.ll_have);

        assertEquals("¥ 23.50", text(city.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("6", text(city.getWindow().getDecorView(), R.id.tv_gushu));
        assertEquals("235", text(city.getWindow().getDecorView(), R.id.tv_total_gushu));
        // The owned tab holds two rows for token-1; row 0 is the city whose price the price-change
        // test edits.
        RecyclerView owned = tab(city, 0, 2);
        assertEquals("北京市北京市朝阳区", text(owned.getChildAt(0), R.id.tv_city));
        assertEquals("￥80.00", text(owned.getChildAt(0), R.id.tv_money));

        RecyclerView sold = tab(city, 1, 1);
        assertEquals("王五", text(sold.getChildAt(0), R.id.tv_name));
        assertEquals("广东省深圳市福田区", text(sold.getChildAt(0), R.id.tv_city));
        assertEquals("￥70.00", text(sold.getChildAt(0), R.id.tv_money));
        assertEquals("我赚了20.00元", text(sold.getChildAt(0), R.id.tv_content));
        assertEquals("", text(sold.getChildAt(0), R.id.tv_time));
    }

    @Test
    public void myCityComesBackAfterTheActivityIsRecreated() {
        ActivityController<MyCityActivity> controller = Robolectric.buildActivity(MyCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCityActivity.class)).setup();
        TestSupport.waitFor(() -> controller.get().findViewById(R.id.ll_have).getVisibility() == View.VISIBLE);
        tab(controller.get(), 0, 2);
        // recreate destroys and rebuilds the activity, so the wait and the tab lookup run again on
        // controller.get(), which now returns the new instance.
        controller.recreate();
        TestSupport.waitFor(() -> controller.get().findViewById(R.id.ll_have).getVisibility() == View.VISIBLE);
        assertEquals("北京市北京市朝阳区", text(tab(controller.get(), 0, 2).getChildAt(0), R.id.tv_city));
    }

    @Test
    public void aSalesListLeftOutOrFailedStopsItsSpinner() {
        RecyclerView sold = tab(open(R.id.ll_have), 1, 1);
        // The list's parent is the SmartRefreshLayout that drives refresh and load more.
        SmartRefreshLayout srf = (SmartRefreshLayout) sold.getParent();
        // No city on sale any more: the server leaves the list out.
        server.on("/garp/gCity/soldList", r -> StandInServer.reply(1, "", null));
        srf.autoRefresh();
        TestSupport.waitFor(() -> sold.getAdapter().getItemCount() == 0);
        // A reply without a list counts as success: the adapter empties and no error toast
        // appears.
        assertEquals(0, ShadowToast.shownToastCount());

        // Failed requests stop their spinner; a failed load more asks for the same page again.
        List<String> pages = new ArrayList<>();
        // Records the page parameter of each request and answers every one with HTTP 500.
        server.on("/garp/gCity/soldList", r -> {
            pages.add(r.param("page"));
            r.status = 500;
            return "error";
        });
        // One refresh, then two load mores, each waiting for exactly one more toast; an auto call
        // returns false while a refresh or load is still running, so assertTrue also proves the
        // previous failure released the spinner.
        for (boolean more : new boolean[]{false, true, true}) {
            assertTrue(more ? srf.autoLoadMore() : srf.autoRefresh());
            int failed = ShadowToast.shownToastCount() + 1;
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == failed);
        }
        assertEquals("网络连接失败，请检查网络再试", ShadowToast.getTextOfLatestToast());
        // Refresh asks for page 1, the first load more for page 2, and since that failed the
        // second load more asks for page 2 again.
        assertEquals(Arrays.asList("1", "2", "2"), pages);
    }

    @Test
    public void userWithoutCitiesIsOfferedTheCityGrid() {
        // token-3 is a user without cities on the server, so open waits on ll_none instead.
        SharePreferenceUtil.setStringSP("userToken", "token-3");
        MyCityActivity city = open(R.id.ll_none);
        assertEquals(View.GONE, city.findViewById(R.id.ll_have).getVisibility());

        city.findViewById(R.id.btn_buy_city).performClick();

        assertEquals(CityGridActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
        // The buy button starts CityGridActivity and finishes this screen.
        assertTrue(city.isFinishing());
    }

    @Test
    public void lowerPriceChangesTheOwnedCitysPrice() {
        MyCityActivity city = open(R.id.ll_have);
        RecyclerView owned = tab(city, 0, 2);
        // Tapping the first owned row starts ChangePriceActivity; its intent is then built into a
        // real activity so the test can go on there.
        owned.getChildAt(0).performClick();
        Intent intent = shadowOf(city).getNextStartedActivity();
        ChangePriceActivity change = Robolectric.buildActivity(ChangePriceActivity.class, intent).setup().get();
        assertEquals("北京市北京市朝阳区", text(change.getWindow().getDecorView(), R.id.tv_city));
        assertEquals("¥115.20", text(change.getWindow().getDecorView(), R.id.tv_high));
        assertEquals("¥76.80", text(change.getWindow().getDecorView(), R.id.tv_low));

        // rl_low goes through click so its posted work runs before tv_sure is tapped.
        click(change.findViewById(R.id.rl_low));
        change.findViewById(R.id.tv_sure).performClick();

        TestSupport.waitFor(change::isFinishing);
        assertEquals("出售价格已改为￥76.80", ShadowToast.getTextOfLatestToast());
        JsonObject changed = StandInServer.find(server.list("cities"), "cityAddress", "北京市北京市朝阳区");
        // The server now holds the low price for that city and marks it on sale with isSell 1.
        assertEquals("76.80", changed.get("sellOwnerPrice").getAsString());
        assertEquals(1, changed.get("isSell").getAsInt());
    }

    @Test
    public void notForSaleKeepsThePriceAndStopsTheSale() {
        // Built directly with address and price extras instead of from an owned row.
        ChangePriceActivity change = Robolectric.buildActivity(ChangePriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePriceActivity.class)
                        .putExtra("address", "北京市北京市朝阳区").putExtra("price", 96.0)).setup().get();

        click(change.findViewById(R.id.rl_no_sell));
        // The route fails only after not-for-sale is chosen, so the choice is already in place
        // when sure is tapped.
        TestSupport.failRequests(server, "/garp/gCity/changePrice");
        click(change.findViewById(R.id.tv_sure));
        TestSupport.waitFor(() -> "网络连接失败，请检查网络再试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed request leaves the screen open, so the user can tap sure again.
        assertTrue(!change.isFinishing());
        server.reset();
        // After server.reset() the same tap on the same screen succeeds.
        change.findViewById(R.id.tv_sure).performClick();

        TestSupport.waitFor(change::isFinishing);
        assertEquals("已设为不出售", ShadowToast.getTextOfLatestToast());
        JsonObject changed = StandInServer.find(server.list("cities"), "cityAddress", "北京市北京市朝阳区");
        // Not for sale keeps the price extra 96.0, stored with two decimals, and sets isSell 0.
        assertEquals("96.00", changed.get("sellOwnerPrice").getAsString());
        assertEquals(0, changed.get("isSell").getAsInt());
    }

    @Test
    public void buyRecordsPageByTwenty() {
        // Twenty records are added to what buyRecords already holds; the first page shows 20 rows
        // and load more brings the total to 21, so one record was there before.
        for (int i = 0; i < 20; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("address", "上海市上海市黄浦区");
            record.addProperty("buyerId", 1);
            record.addProperty("sellerId", 2);
            record.addProperty("money", "10.00");
            record.addProperty("sellerPrice", "10.00");
            record.addProperty("createTime", "2026-12-01 10:00:00");
            server.list("buyRecords").add(record);
        }
        MyCityActivity city = open(R.id.ll_have);
        city.findViewById(R.id.tv_buy_record).performClick();
        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();

        RecyclerView page = list(records.findViewById(R.id.recyclerView), 20);
        // Row 0 is that earlier record, not one of the added ones: its city, money and time differ
        // from theirs.
        assertEquals("张三", text(page.getChildAt(0), R.id.tv_state));
        assertEquals("北京市北京市朝阳区", text(page.getChildAt(0), R.id.tv_city));
        assertEquals("￥80.00", text(page.getChildAt(0), R.id.tv_money));
        assertEquals("2026-11-20 10:00:00", text(page.getChildAt(0), R.id.tv_time));

        ((SmartRefreshLayout) records.findViewById(R.id.srf)).autoLoadMore();
        TestSupport.waitFor(() -> page.getAdapter().getItemCount() == 21);
    }

    @Test
    public void aFailedBuyRecordPageIsAskedForAgainAndANullListShowsTheEmptyView() {
        // The same PagedListFailure check as in the message test, here with 21 rows as the full
        // count and rl_no_message as the empty view.
        PagedListFailure pages = new PagedListFailure(server, "/garp/gCity/buyRecord", new JsonObject());
        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        pages.check(records, list, () -> list.getAdapter().getItemCount() == 21, R.id.rl_no_message);
    }
}
