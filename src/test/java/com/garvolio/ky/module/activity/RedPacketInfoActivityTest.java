package com.garvolio.ky.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.TestSupport;
import com.garvolio.ky.dmgameapp.mvp.ui.activity.WebDetailsActivity;
import com.garvolio.ky.entity.GrabRedPacketBean;
import com.garvolio.ky.entity.OpenRedPacketBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.TimeTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.Seed;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketInfoActivityTest {

    private StandInServer server;
    /**
     * Virtual time: work scheduled on this scheduler runs only when advanceTimeBy moves the clock
     * forward.
     */
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<RedPacketInfoActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Set before any screen is built, so the countdown it starts is scheduled on the test
        // clock rather than in real time.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock); // the forced-viewing countdown
        SharePreferenceUtil.setIsLogin(true);
        SharePreferenceUtil.setStringSP("userToken", "token-1");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the last screen built through the controller so that its subscriptions stop
            // before the scheduler hooks are reset.
            controller.pause().stop().destroy();
        }
        // Restores the default schedulers for the test classes that run after this one.
        RxJavaHooks.reset();
        Seed.setDevice("ad", null);
    }

    /** Starts the screen with the caller's intent and waits until its packet has been answered. */
    private RedPacketInfoActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the packet request has
        // been sent by the time the wait begins.
        controller = Robolectric.buildActivity(RedPacketInfoActivity.class, intent).setup();
        RedPacketInfoActivity screen = controller.get();
        // rl_normal becoming visible is the sign that the packet request has been answered.
        TestSupport.waitFor(() -> screen.findViewById(R.id.rl_normal).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The intent of the home map (types 1, 3, 5-7 with their extras), the city grid (10) or the sent list (11). */
    private static Intent intent(int type, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", id);
    }

    private static String text(RedPacketInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject packet(int id) {
        // The seeded ids are compared as strings, hence the String.valueOf.
        return StandInServer.find(server.list("packets"), "id", String.valueOf(id));
    }

    private static RecyclerView laidOut(RedPacketInfoActivity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Measuring at exactly 1080 wide and at most 20000 high, then laying out, makes the
        // RecyclerView create a child view for each row that fits, so getChildCount and getChildAt
        // can be checked; 20 comment rows fit, so the count is 20.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void backIsRefusedUntilTheForcedViewingEnds() {
        RedPacketInfoActivity screen = open(intent(3, 2));
        // After one virtual second the countdown reads 4, so it started at 5; the four further
        // seconds below bring it to its end.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> "4".equals(text(screen, R.id.tv_count_down)));

        // While the countdown runs, back only shows a toast and leaves the screen open.
        screen.onBackPressed();
        assertEquals("请观看片刻！", ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.isFinishing());

        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        // Once the clock reaches 5 seconds the back button appears and the countdown text is
        // hidden, and back then finishes the screen.
        TestSupport.waitFor(() -> screen.findViewById(R.id.back_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_count_down).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openingAUserPacketGivesAShareOfWhatIsLeft() {
        RedPacketInfoActivity screen = open(intent(3, 2));

        assertEquals("2.00", text(screen, R.id.tv_money));
        assertEquals("+20红包股", text(screen, R.id.tv_gu));
        assertEquals("2", text(screen, R.id.tv_get_num));
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.flowLayout)).getChildCount());
        assertEquals("全区", text(screen, R.id.tv_scope));
        assertEquals("李四", text(screen, R.id.tv_title));
        assertEquals("新店开业，欢迎光临", text(screen, R.id.tv_user_content));
        // The grab is checked on the server too: user 1's stored money and stock, and a second
        // receiver on packet 2.
        JsonObject user = StandInServer.find(server.list("users"), "id", "1");
        assertEquals("14.50", user.get("money").getAsString());
        assertEquals(140, user.get("stock").getAsInt());
        assertEquals(2, packet(2).getAsJsonArray("receivers").size());

        // Clicking the second picture (index 1) starts the image viewer at position 1 with both
        // picture URLs of packet 2.
        laidOut(screen, R.id.recycleView).getChildAt(1).performClick();
        Intent images = TestSupport.nextStarted(screen);
        assertEquals(ImageViewPagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra("position", -1));
        assertEquals(Arrays.asList("http://cdn.example/p/2a.png", "http://cdn.example/p/2b.png"), images.getStringArrayListExtra("mImageUrls"));
        // A viewer built from that intent opens on item 1 of its 2 pages.
        android.support.v4.view.ViewPager pager = Robolectric.buildActivity(ImageViewPagerActivity.class, images).setup().get().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());

        // tv_tip leads to the wallet screen.
        screen.findViewById(R.id.tv_tip).performClick();
        assertEquals(MyWalletActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aSecondOpenAndAnAllTakenPacketShowNone() {
        open(intent(3, 2));
        // The same user opening packet 2 again gets no new share: the screen shows tv_none without
        // the get-record block, and the receiver count stays at 2.
        RedPacketInfoActivity again = open(intent(3, 2));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_none).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_get_record).getVisibility());
        assertEquals(2, packet(2).getAsJsonArray("receivers").size());

        // Packet 7 has nothing left to give, so tv_none shows and tv_tip stays hidden.
        RedPacketInfoActivity none = open(intent(3, 7));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_none).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void officialPosterOpensTheAdvertisersPageOrDownloadsTheApp() {
        // With advType 4 the official panel shows a poster, and clicking it opens the advertiser's
        // page in WebDetailsActivity.
        RedPacketInfoActivity screen = open(intent(1, 1).putExtra("advType", 4));
        assertEquals("2.00", text(screen, R.id.tv_money));
        assertEquals("全国", text(screen, R.id.tv_scope));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_offical_adv).getVisibility());

        screen.findViewById(R.id.img_poster).performClick();
        Intent web = TestSupport.nextStarted(screen);
        assertEquals(WebDetailsActivity.class.getName(), web.getComponent().getClassName());
        WebDetailsActivity page = Robolectric.buildActivity(WebDetailsActivity.class, web).setup().get();
        assertEquals("http://images.example/ad/1.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // With advertiserType 2 and an .apk URL, the same click starts an ACTION_VIEW intent typed
        // as an Android package archive; a different token opens the packet as another user.
        packet(1).addProperty("advertiserType", 2);
        packet(1).addProperty("advertiserUrl", "http://downloads.example/shop.apk");
        SharePreferenceUtil.setStringSP("userToken", "token-2");
        RedPacketInfoActivity download = open(intent(1, 1).putExtra("advType", 4));
        download.findViewById(R.id.img_poster).performClick();
        Intent install = TestSupport.nextStarted(download);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void iflytekAdFillsTheOfficialPanel() {
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", "http://images.example/ad/1.png");
        ad.addProperty("title", "广告标题一");
        ad.addProperty("desc", "广告描述一");
        Seed.setDevice("ad", ad);
        // With advType 3 the official panel is filled from the seeded ad's title and description,
        // which arrive after the screen appears, hence the wait.
        RedPacketInfoActivity screen = open(intent(1, 1).putExtra("advType", 3));

        TestSupport.waitFor(() -> "广告标题一".equals(text(screen, R.id.text_name)));
        assertEquals("广告描述一", text(screen, R.id.text_desc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nativeADContainer).getVisibility());
    }

    @Test
    public void wishPacketOpenedByTheDialogIsShownFromItsBean() {
        // The bean is fetched through the same Retrofit call as the open dialog uses, blocking for
        // its first item.
        OpenRedPacketBean.DataBeanX.DataBean bean = RetrofitHelper.openRedPacketAPI()
                .getRedPacket("token-1", "", "", 3).toBlocking().first().getData().getData();
        // open() is not used: with packetType 4 the values come from the bean in the "data" extra,
        // so the views are read straight after setup.
        controller = Robolectric.buildActivity(RedPacketInfoActivity.class, intent(4, 3).putExtra("data", bean)).setup();
        RedPacketInfoActivity screen = controller.get();

        assertEquals("2.00", text(screen, R.id.tv_money));
        assertEquals("+20红包股", text(screen, R.id.tv_gu));
        assertEquals("祝大家新年快乐", text(screen, R.id.tv_user_content));
        // img_wish starts the image viewer with the wish's single picture.
        screen.findViewById(R.id.img_wish).performClick();
        Intent images = TestSupport.nextStarted(screen);
        assertEquals(new ArrayList<>(Arrays.asList("http://cdn.example/p/3.png")), images.getStringArrayListExtra("mImageUrls"));
        // After both the API call and the screen, packet 3 holds one receiver.
        assertEquals(1, packet(3).getAsJsonArray("receivers").size());
    }

    /** The home map's intent for the morning packet (id 4), starting today at the given time. */
    private Intent timed(String start) {
        packet(4).addProperty("startTime", start);
        // mTime is today's start time in epoch seconds in the device's zone, and "time" is the
        // number of seconds left until it, negative once it has passed; "00:00:00" has already
        // passed for any run after midnight, while "23:59:59" still lies ahead.
        long mTime = LocalDate.now().atTime(LocalTime.parse(start)).atZone(ZoneId.systemDefault()).toEpochSecond();
        return intent(5, 4).putExtra("data2", new GrabRedPacketBean()).putExtra("time", mTime - System.currentTimeMillis() / 1000).putExtra("mTime", mTime);
    }

    @Test
    public void timedPacketBeforeItsStartCountsDownToIt() {
        // A start later today makes the screen count down instead of giving a share.
        Intent intent = timed("23:59:59");
        RedPacketInfoActivity screen = open(intent);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_count_down).getVisibility());
        // The label shows only the hour and minute of the start.
        assertEquals(" 红包将于23:59开抢，记得时间不要错过~", text(screen, R.id.tv_time_info));
        // Waits until the countdown has replaced its initial zeros.
        TestSupport.waitFor(() -> !"00:00:00".equals(text(screen, R.id.tv_time)));
        // The shown time is the intent's seconds left, converted to milliseconds and formatted by
        // TimeTools.
        assertEquals(TimeTools.getCountTimeByLong(intent.getLongExtra("time", 0) * 1000), text(screen, R.id.tv_time));
        // Before the start nobody receives anything, so packet 4 has no receivers.
        assertEquals(0, packet(4).getAsJsonArray("receivers").size());
    }

    @Test
    public void timedPacketOnceStartedGivesAShare() {
        // A start at midnight has already passed, so the packet is open and gives its 2.50 and 25
        // shares.
        RedPacketInfoActivity screen = open(timed("00:00:00"));

        assertEquals("2.50", text(screen, R.id.tv_money));
        assertEquals("+25红包股", text(screen, R.id.tv_gu));
        assertEquals("早间红包", text(screen, R.id.tv_title));
    }

    @Test
    public void timedPacketAlreadyTakenOffersWhoGotIt() {
        JsonObject taken = new JsonObject();
        taken.addProperty("userId", 1);
        taken.addProperty("receiveMoney", "2.50");
        taken.addProperty("receiveStock", 25);
        // A receiver record for user 1 makes the packet already taken by this user, so the screen
        // offers the list of who got it.
        packet(4).getAsJsonArray("receivers").add(taken);
        RedPacketInfoActivity screen = open(timed("00:00:00"));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_none).getVisibility());
        assertEquals("查看领取情况", text(screen, R.id.tv_tip2));
        // tv_tip2 starts SituationActivity for packet 4.
        screen.findViewById(R.id.tv_tip2).performClick();
        Intent situation = TestSupport.nextStarted(screen);
        assertEquals(SituationActivity.class.getName(), situation.getComponent().getClassName());
        assertEquals(4, situation.getIntExtra("packetId", 0));
    }

    @Test
    public void gridPacketGivesAShareAndCanBeReported() {
        // Type 10 is the city grid's intent; packet 8 gives 3.00 and 30 shares.
        RedPacketInfoActivity screen = open(intent(10, 8));

        assertEquals("3.00", text(screen, R.id.tv_money));
        assertEquals("+30红包股", text(screen, R.id.tv_gu));
        assertEquals("格子广告：李四的小店", text(screen, R.id.tv_user_content));
        // After layout the picture list holds a single child.
        assertEquals(1, laidOut(screen, R.id.recycleView).getChildCount());

        screen.findViewById(R.id.img_report).performClick();
        // img_report opens a popup window, and its tv_report entry starts ReportActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report).performClick();
        assertEquals(ReportActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void sentPacketShowsItsFieldsAndWhoGotIt() {
        // Type 11 is the sent list's intent for packet 10.
        RedPacketInfoActivity screen = open(intent(11, 10).putExtra("wishOrnormal", "normal"));

        assertEquals("张三", text(screen, R.id.tv_title));
        assertEquals("全市", text(screen, R.id.tv_scope));
        assertEquals("1", text(screen, R.id.tv_get_num));
        assertEquals(1, laidOut(screen, R.id.recycleView).getChildCount());
        // Back finishes this screen without any countdown first.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // tv_tip2 still responds after back and starts the next screen with packetId 10.
        screen.findViewById(R.id.tv_tip2).performClick();
        assertEquals(10, TestSupport.nextStarted(screen).getIntExtra("packetId", 0));
    }

    @Test
    public void commentsPageAndAPostedOneReloadsTheList() {
        JsonArray comments = packet(2).getAsJsonArray("comments");
        // Twenty comments by user 2 are added to packet 2; with the one already seeded that makes
        // 21, a first page of 20 and a second page of 1.
        for (int i = 1; i <= 20; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("userId", 2);
            comment.addProperty("commentContent", "评论" + i);
            comment.addProperty("createTime", "2026-12-01 11:00:00");
            comments.add(comment);
        }
        RedPacketInfoActivity screen = open(intent(3, 2));
        RecyclerView list = screen.findViewById(R.id.rv_comment);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Laid out, all 20 rows of the first page are children of the list.
        assertEquals(20, laidOut(screen, R.id.rv_comment).getChildCount());
        ((SmartRefreshLayout) screen.findViewById(R.id.srf)).autoLoadMore();
        // The load-more appends the single row of page 2.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(21, laidOut(screen, R.id.rv_comment).getChildCount());

        EditText edit = screen.findViewById(R.id.edt_conmment);
        // IME_ACTION_SEND is how the screen posts a comment; empty text is refused with a toast.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("抱歉，内容不能为空", ShadowToast.getTextOfLatestToast());
        // 201 NUL characters replaced by one CJK character give 201 characters, one over the 200
        // limit.
        edit.setText(new String(new char[201]).replace('\0', '字'));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("抱歉，评论字数不能超过200", ShadowToast.getTextOfLatestToast());
        // When logged out, the send is refused with a third toast.
        SharePreferenceUtil.setIsLogin(false);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("来分享一下你想说的吧", ShadowToast.getTextOfLatestToast());
        // None of the three refused sends reached the server: packet 2 still holds 21 comments.
        assertEquals(21, comments.size());

        SharePreferenceUtil.setIsLogin(true);
        edit.setText("真不错");
        // A valid post reloads the list from its first page.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reload the list is back to 20 rows, and the new comment is the row at position
        // 0.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20 && "真不错".equals(
                ((TextView) laidOut(screen, R.id.rv_comment).getChildAt(0).findViewById(R.id.tv_content)).getText().toString()));
        // Index 21 is the 22nd comment, appended by the post; its userId 1 matches token-1.
        assertEquals(1, comments.get(21).getAsJsonObject().get("userId").getAsInt());
    }

    @Test
    public void aFailedCommentPageIsAskedForAgainAndANullListShowsNone() {
        // Serves 21 copies of the row at 20 a page and can be made to answer with status 500.
        PagedListFailure pages = new PagedListFailure(server, "/garp/gRedPackets/commentList", JsonParser.parseString("{commentContent:'好',createTime:'2026-12-01 11:00:00'}"));
        RedPacketInfoActivity screen = open(intent(3, 2));
        // Waits for 20 rows, fails a load-more, expects the retry to show a count of 21, then
        // expects tv_none_comments after a refresh answers with a null list.
        pages.check(screen, screen.findViewById(R.id.rv_comment), () -> "21".equals(text(screen, R.id.tv_comment_count)), R.id.tv_none_comments);
    }

    @Test
    public void timedPacketWithoutCommentsOffersNoLoadMoreWhenTheirListFails() {
        // Every comment-list request fails, so the timed packet opens with no comments loaded.
        TestSupport.failRequests(server, "/garp/gRedPackets/commentList");
        RedPacketInfoActivity screen = open(timed("00:00:00"));

        // autoLoadMore returns false: with no comments loaded, the layout offers no load-more.
        assertFalse(((SmartRefreshLayout) screen.findViewById(R.id.srf)).autoLoadMore());
    }

    @Test
    public void likeShowsLikedThenTheServersText() {
        RedPacketInfoActivity screen = open(intent(3, 2));
        assertEquals("赞一个", text(screen, R.id.tv_zan));

        // The first click likes the packet: the text turns to its liked form and a success toast
        // shows.
        screen.findViewById(R.id.ll_zan).performClick();
        TestSupport.waitFor(() -> "已赞".equals(text(screen, R.id.tv_zan)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second click is answered by the server's message instead, and no second like is
        // stored.
        screen.findViewById(R.id.ll_zan).performClick();
        TestSupport.waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // Two likes in all: the one already seeded plus this user's single like.
        assertEquals(2, packet(2).getAsJsonArray("likes").size());
    }
}
