package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CityGridActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The user is signed in with token-1; theCastellanCannotBuyTheirOwnCity swaps in token-2
        // instead.
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        // what the home map writes on a location fix in 昌平区
        SharePreferenceUtil.setStringSP("province", "北京市");
        SharePreferenceUtil.setStringSP("city", "北京市");
        SharePreferenceUtil.setStringSP("district", "昌平区");
        SharePreferenceUtil.setStringSP("grid_address", "北京市北京市昌平区");
    }

    /** Opens the grid as the home map does and waits for the header and the 16 cells. */
    private CityGridActivity open(String owner) {
        CityGridActivity grid = Robolectric.buildActivity(CityGridActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityGridActivity.class)).setup().get();
        // Waits for both the header text and all 16 cells, so no assertion runs on a half-filled
        // screen.
        TestSupport.waitFor(() -> owner.equals(text(grid, R.id.tv_1)) && cells(grid).getChildCount() == 16);
        return grid;
    }

    private static String text(CityGridActivity grid, int id) {
        return ((TextView) grid.findViewById(id)).getText().toString();
    }

    private static RecyclerView cells(CityGridActivity grid) {
        RecyclerView cells = grid.findViewById(R.id.recycleView);
        // The list is measured and laid out by hand at 1080 by 4000 px, tall enough that all 16
        // cells exist as children and getChildAt can reach any of them.
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 1080, 4000);
        return cells;
    }

    private static View cell(CityGridActivity grid, int position, int id) {
        // Positions count row by row over four columns, so position 6 is row 1 column 2 and
        // position 5 is row 1 column 1.
        return ((ViewGroup) cells(grid).getChildAt(position)).findViewById(id);
    }

    @Test
    public void gridShowsTheOwnerAndOpensApprovedAndFreeCells() {
        CityGridActivity grid = open("昌平区");

        assertEquals("北京市昌平区", text(grid, R.id.title));
        assertEquals("￥120.00", text(grid, R.id.tv_money));
        assertEquals("北京市北京市昌平区", text(grid, R.id.tv_2));
        // row 1 column 2 is in review, row 0 column 1 shows its packet
        assertEquals(View.VISIBLE, cell(grid, 6, R.id.ll_in_review).getVisibility());
        assertEquals(View.GONE, cell(grid, 6, R.id.ll_none).getVisibility());
        assertEquals("￥3.0", ((TextView) cell(grid, 5, R.id.tv_money_no)).getText().toString());

        // Cell 1 holds an approved packet, so its image opens the packet page with that packet's
        // type and id.
        cell(grid, 1, R.id.img_used).performClick();
        Intent packet = shadowOf(grid).getNextStartedActivity();
        assertEquals(RedPacketInfoActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals(10, packet.getIntExtra("packetType", 0));
        assertEquals(8, packet.getIntExtra("packetId", 0));

        // A free cell opens the occupy page with its price and the h and l extras; for position 5
        // both are 1.
        cell(grid, 5, R.id.ll_none).performClick();
        Intent occupy = shadowOf(grid).getNextStartedActivity();
        assertEquals(OccupyGridActivity.class.getName(), occupy.getComponent().getClassName());
        assertEquals(3.0, occupy.getDoubleExtra("price", 0), 0);
        assertEquals(1, occupy.getIntExtra("h", -1));
        assertEquals(1, occupy.getIntExtra("l", -1));
    }

    @Test
    public void aRejectedCellIsOpenToOccupy() {
        // Changing packetsExamine on the packet at index 7 turns the cell that showed it into one
        // that offers occupying.
        server.list("packets").get(7).getAsJsonObject().addProperty("packetsExamine", 3);
        CityGridActivity grid = open("昌平区");

        cell(grid, 1, R.id.ll_none).performClick();
        Intent occupy = shadowOf(grid).getNextStartedActivity();
        assertEquals(OccupyGridActivity.class.getName(), occupy.getComponent().getClassName());
        // Position 1 gives h 0 and l 1.
        assertEquals(0, occupy.getIntExtra("h", -1));
        assertEquals(1, occupy.getIntExtra("l", -1));
    }

    @Test
    public void anotherCityReloadsTheGridForIt() {
        CityGridActivity grid = open("昌平区");

        grid.findViewById(R.id.tv_other_city).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The picker's wheels are gathered depth first, so index 2 is the third wheel, the one
        // holding 昌平区.
        collect(picker.getWindow().getDecorView(), wheels);
        assertEquals("昌平区", wheels.get(2).getDisplayedValues()[wheels.get(2).getValue()]);
        // Value 2 on that wheel is 朝阳区 in this picker's list, as the asserts below show.
        wheels.get(2).setValue(2);
        clickText(picker.getWindow().getDecorView(), "确定");

        // The title and the stored grid_address change right after confirm, while the owner, the
        // cells and the price reload from the server.
        assertEquals("北京市朝阳区", text(grid, R.id.title));
        assertEquals("北京市北京市朝阳区", SharePreferenceUtil.getStringSP("grid_address", ""));
        TestSupport.waitFor(() -> "朝阳区".equals(text(grid, R.id.tv_1))
                && cells(grid).getChildCount() == 16 && cell(grid, 1, R.id.ll_none).getVisibility() == View.VISIBLE);
        assertEquals("￥96.00", text(grid, R.id.tv_money));
    }

    /**
     * A recursive walk that keeps NumberPicker views and does not look inside them.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked, and the search also matches text that only contains the
        // string.
        found.get(0).performClick();
    }

    @Test
    public void becomingCastellanOrdersTheCityUnpaid() {
        CityGridActivity grid = open("昌平区");

        grid.findViewById(R.id.tv_become_cahtelain).performClick();
        Dialog protocol = ShadowDialog.getLatestDialog();
        // Confirming the protocol dialog closes it and places the order.
        protocol.findViewById(R.id.btn_protocol_confirm).performClick();

        assertTrue(!protocol.isShowing());
        TestSupport.waitFor(() -> "下单成功，请完成支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server records one unpaid city order carrying the district address and the price
        // shown on the grid.
        JsonArray orders = server.list("orders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("city", order.get("kind").getAsString());
        assertEquals("北京市北京市昌平区", order.get("address").getAsString());
        assertEquals("120.00", order.get("money").getAsString());
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    @Test
    public void theCastellanCannotBuyTheirOwnCity() {
        // In the seed, token-2 is the castellan of 昌平区, so the order is refused before any order
        // is stored.
        SharePreferenceUtil.setStringSP("userToken", "token-2");
        CityGridActivity grid = open("昌平区");

        grid.findViewById(R.id.tv_become_cahtelain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_protocol_confirm).performClick();

        TestSupport.waitFor(() -> "你已是该城市的城主".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.list("orders").size());
    }

    @Test
    public void ruleOpensTheCastellanRules() {
        CityGridActivity grid = open("昌平区");

        grid.findViewById(R.id.tv_rule).performClick();

        Intent rule = shadowOf(grid).getNextStartedActivity();
        assertEquals(CityRuleActivity.class.getName(), rule.getComponent().getClassName());
        // The started intent is replayed by hand to check the rules page itself.
        CityRuleActivity rules = Robolectric.buildActivity(CityRuleActivity.class, rule).setup().get();
        assertTrue(((TextView) rules.findViewById(R.id.tv_rule_content)).getText().toString().contains("城主"));
        rules.findViewById(R.id.back_btn).performClick();
        assertTrue(rules.isFinishing());
    }
}
