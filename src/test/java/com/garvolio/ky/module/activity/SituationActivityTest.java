/*
 * Checks the packet receivers screen, which loads one packet's receivers from StandInServer in
 * pages of twenty. The first test adds twenty receivers to packet 2 and waits for the first page.
 * It lays the list out by hand so its rows exist, then loads more and expects the one remaining
 * row. Packet 3 is expected to show the empty view. The second test hands the failure and
 * empty-answer checks to PagedListFailure.
 */
package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SituationActivityTest {

    /** Starts it as the packet screens' "查看领取情况" does. */
    private static SituationActivity open(int packetId) {
        // The packet id goes in as an int extra, and setup() runs the activity through its start
        // so the first page request begins.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SituationActivity.class).putExtra("packetId", packetId);
        return Robolectric.buildActivity(SituationActivity.class, intent).setup().get();
    }

    @Test
    public void receiversArePagedByTwenty() {
        StandInServer server = TestSupport.server();
        SharePreferenceUtil.setStringSP("userToken", "token-1");
        // Packet 2 already holds at least one seeded receiver, since the first row shown is not
        // one of the twenty added here. That makes a first page of 20 and a second page that
        // brings the count to 21.
        JsonArray receivers = StandInServer.find(server.list("packets"), "id", "2").getAsJsonArray("receivers");
        for (int i = 0; i < 20; i++) {
            JsonObject receiver = new JsonObject();
            receiver.addProperty("userId", 2);
            receiver.addProperty("receiveMoney", "0.50");
            receivers.add(receiver);
        }
        SituationActivity screen = open(2);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Robolectric lays nothing out on its own; measuring and laying out at 1080 by 4000 pixels
        // creates the row views, so getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("王五", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());

        ((SmartRefreshLayout) screen.findViewById(R.id.srf)).autoLoadMore();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 21);

        SituationActivity none = open(3);
        TestSupport.waitFor(() -> none.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedPageIsAskedForAgainAndANullListShowsTheEmptyView() {
        PagedListFailure pages = new PagedListFailure(TestSupport.server(), "/garp/gRedPackets/situation", new JsonObject());
        SituationActivity screen = open(2);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // The completion check is the full two-page count of 21, and ll_no_message is the view the
        // helper expects when the list comes back empty.
        pages.check(screen, list, () -> list.getAdapter().getItemCount() == 21, R.id.ll_no_message);
    }
}
