/*
 * Shows one red packet's details, its comment thread and a native ad on a single screen. initViews
 * reads the packet id, packet type, wish flag and countdown time from the launching intent, then
 * loadData fetches the details into data6, and finishTask lays the views out by packet type and
 * result code and starts the first comment fetch. Comments are paged through page, commentDatas
 * and the refresh layout's refresh and load-more callbacks; a page with fewer than 20 items ends
 * paging, and posting a comment reloads page 1. A Timer task counts down in milliseconds on its
 * own thread and hands each value to mHandler, which updates the clock and closes the screen at
 * zero. Ads come from NativeExpressAD, whose load callback puts the first returned view into
 * container.
 */
package com.garvolio.ky.module.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.statusbar.StatusBarUtil;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.CommentAdapter;
import com.garvolio.ky.adapter.garvolio.RedpacketInfoImgAdapter;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.CommentBean;
import com.garvolio.ky.entity.CommentListBean;
import com.garvolio.ky.entity.GrabRedPacketBean;
import com.garvolio.ky.entity.OpenRedPacketBean;
import com.garvolio.ky.entity.ResultBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.PageUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.TimeTools;
import com.garvolio.ky.utils.ToastUtil;
import com.garvolio.ky.utils.ToastUtils;
import com.garvolio.ky.utils.Utils;
import com.garvolio.ky.widget.ClassicsRedHeader;
import com.garvolio.ky.widget.FlowLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own editor, load-more, refresh and ad listener, so each of those callbacks
 * is wired by passing this, and all of them run against the same fields below.
 */
public class RedPacketInfoActivity2 extends RxBaseActivity implements TextView.OnEditorActionListener, OnLoadMoreListener, OnRefreshListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Message code for countdown ticks; mHandler acts only on this code, and onDestroy removes any
     * pending messages carrying it.
     */
    private static final int WHAT = 101;
    private static final long MAX_TIME = 4 * 60 * 60;
    private static final int COUT_DOWN_TIME = 5;
    private static final String TAG = "RedPacketInfoActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_red_packet_logo)
    CircleImageView imgRedPacketLogo;
    @BindView(R.id.tv_get_num)
    TextView tvGetNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.ll_get_num)
    LinearLayout llGetNum;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.rl_count_down)
    RelativeLayout rlCountDown;
    @BindView(R.id.ll_get_record)
    RelativeLayout llGetRecord;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_user_content)
    TextView tvUserContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.rl_conmment_title)
    RelativeLayout rlConmmentTitle;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.rl_conmment)
    RelativeLayout rlConmment;
    @BindView(R.id.edt_conmment)
    EditText edtConmment;
    @BindView(R.id.img_wish)
    ImageView imgWish;
    @BindView(R.id.tv_scope)
    TextView tvScope;
    @BindView(R.id.rl_red_packet_detail)
    RelativeLayout rlRedPacketDetail;
    @BindView(R.id.rl_offical_adv)
    RelativeLayout rlOfficalAdv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_adv)
    RelativeLayout rlAdv;
    @BindView(R.id.tv_get_num_right)
    TextView tvGetNumRight;
    @BindView(R.id.rl_user_adv)
    RelativeLayout rlUserAdv;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.tv_none_comments)
    TextView tvNoneComments;
    @BindView(R.id.rl_wish_adv)
    LinearLayout rlWishAdv;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_gu)
    TextView tvGu;
    @BindView(R.id.tv_time_info)
    TextView tvTimeInfo;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.ll_title_zan)
    LinearLayout llTitleZan;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.srf)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    private Context mContext;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Subscription mSubscription;
    /**
     * Remaining countdown in milliseconds. Zero means not started, so the first tick loads it from
     * initTimer's argument. The Timer thread writes it on each tick, and the main thread resets it
     * to 0 when the clock runs out.
     */
    private long curTime = 0;
    /**
     * Packet type from the packetType extra, 0 when absent. finishTask branches on 1 to 5, and
     * initUserImg passes it on to the image adapter.
     */
    private int type;
    /**
     * Packet id from the packetId extra, 0 when absent; used for the details request and passed on
     * to SituationActivity.
     */
    private int id;
    /**
     * Starts as the intent's wishOrnormal extra. finishTask overwrites it with normal for type 3
     * and wish for type 4 before initUserImg hands it to the image adapter.
     */
    private String wishOrnormal;
    private GrabRedPacketBean data2;
    /**
     * Details payload set by loadData. dianZan, inserComment and getCommentList all take the
     * packet id from it, so none of them may run before loadData has delivered a result.
     */
    private OpenRedPacketBean.DataBeanX data6;
    private ArrayList approveList;
    private CommentBean.DataBeanX commentData;
    /**
     * One-based comment page. onLoadMore raises it, while a refresh or a successful post resets it
     * to 1 before fetching.
     */
    private int page = 1;
    private CommentListBean.DataBeanX commentListData;
    /**
     * Comments shown so far. initComment fills this same list in place and mAdapter is built
     * around it, so it is never replaced, only cleared and appended to.
     */
    private List<CommentListBean.DataBeanX.DataBean> commentDatas = new ArrayList<>();
    private CommentAdapter mAdapter;
    private boolean shouldOut = false;
    /**
     * Long from the time extra, 0 when absent. Its absolute value, cast to int, seeds the
     * countdown in seconds, and the morning branch also slices its decimal digits for the
     * start-time text.
     */
    private long countDownTime;
    /**
     * Image URLs for the viewer opened from the wish image; only the type 4 branch adds to it.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private NativeExpressAD nativeExpressAD;
    /**
     * Ad view currently shown in container; onADLoaded destroys it before a newly loaded view
     * takes its place.
     */
    private NativeExpressADView nativeExpressADView;
    private int type2;
    private boolean isAdFullWidth = true;
    private boolean isAdAutoHeight = true;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views; the Timer task
     * posts each remaining time in milliseconds to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                long time = (long) msg.obj;
                tvTime.setText(TimeTools.getCountTimeByLong(time));
                // At zero or below the timer is stopped and curTime is reset, so a later initTimer
                // would start from its own argument, and then the screen closes. Example: a 3
                // second countdown shows 3000, 2000, 1000 and 0 ms, and the 0 tick closes the
                // screen.
                if (time <= 0) {
                    mTimer.cancel();
                    curTime = 0;
                    finish();
                }
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FFEE3244"));
        // All four values come from the launching intent; missing extras give null for the wish
        // flag and 0 for the type, id and time.
        wishOrnormal = getIntent().getStringExtra("wishOrnormal");
        type = getIntent().getIntExtra("packetType", 0);
        id = getIntent().getIntExtra("packetId", 0);
        countDownTime = getIntent().getLongExtra("time", 0);
        // The like button starts out shown as already liked; only the type 3 and type 4 branches
        // of finishTask switch it to the unliked look and make it tappable.
        imgZan.setBackgroundResource(R.drawable.icon_has_zan);
        tvZan.setText("已赞");
        // loadData only starts the request; its result is delivered through the main thread's
        // queue after initViews returns, so the comment adapter built by initCommentRV below
        // already exists when finishTask leads to initComment.
        loadData();
        // A single-line field whose keyboard shows a send key; pressing it, or the enter key,
        // reaches onEditorAction.
        edtConmment.setInputType(InputType.TYPE_CLASS_TEXT);
        edtConmment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edtConmment.setOnEditorActionListener(this);
        initCommentRV();
        mSwipeRefreshLayout.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Load more is not offered while the comment list is shorter than the screen.
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeRefreshLayout.setRefreshHeader(new ClassicsRedHeader(this));
        // When the stored huaweiIsChecking flag is true the ad container is hidden and no ad is
        // requested; the flag defaults to false, so ads load when it was never stored.
        if (SharePreferenceUtil.getBooleanSP("huaweiIsChecking", false)) {
            container.setVisibility(View.GONE);
        } else {//获取广告
            container.setVisibility(View.VISIBLE);
            refreshAd();
        }
    }

    /**
     * Sends a like for the loaded packet, taking the packet id from data6, so it must run only
     * after loadData has succeeded. On code 1 the button switches to the liked icon and text; any
     * other code shows the server's message, and a network failure is only logged, leaving the
     * button unchanged.
     */
    private void dianZan() {
        RetrofitHelper.getLikeAPI()
                .getLike(SharePreferenceUtil.getStringSP("userToken", ""),
                        "", "", data6.getData().getGRedPacketsModel().getId(), 1)
                .compose(bindToLifecycle())
                .map(new Func1<ResultBean, ResultBean.DataBean>() {
                    @Override
                    public ResultBean.DataBean call(ResultBean bean) {
                        return bean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean.DataBean>() {
                    @Override
                    public void call(ResultBean.DataBean bean) {
                        if (bean.getCode() == 1) {
                            imgZan.setBackgroundResource(R.drawable.icon_has_zan);
                            tvZan.setText("已赞");
                            ToastUtils.showToast("点赞成功");

                        } else {
                            ToastUtils.showToast("" + bean.getContext());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.all(e.getMessage());

                    }
                });
    }

    /**
     * Sets up the comment list with a vertical layout and nested scrolling turned off, so it
     * scrolls with the rest of the page. The adapter is created here around commentDatas but is
     * attached only when initComment receives a non-empty first page.
     */
    private void initCommentRV() {
        rvComment.setHasFixedSize(true);
        rvComment.setNestedScrollingEnabled(false);
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommentAdapter(rvComment, commentDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_info2;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Fetches the packet details by id with the stored user token; the payload's data part becomes
     * data6 and triggers finishTask on the main thread. A failure is only logged, so the screen
     * keeps its inflated defaults and no comment fetch is started.
     */
    @Override
    public void loadData() {
        RetrofitHelper.getTheDetailsAPI().
                getTheDetails(SharePreferenceUtil.getStringSP("userToken", ""),
                        "", "", id)
                .compose(bindToLifecycle())
                .map(new Func1<OpenRedPacketBean, OpenRedPacketBean.DataBeanX>() {
                    @Override
                    public OpenRedPacketBean.DataBeanX call(OpenRedPacketBean bean) {
                        return bean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenRedPacketBean.DataBeanX>() {
                    @Override
                    public void call(OpenRedPacketBean.DataBeanX bean) {
                        data6 = bean;
                        finishTask();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.d(TAG, "loadData: -------" + e.getMessage());
                        LogUtil.all(e.getMessage());
                    }
                });
    }

    /**
     * Starts the first comment fetch before any layout work, since getCommentList needs only
     * data6's packet id. Each branch then sets visibility, texts, images and listeners for one
     * packet type; several views are set more than once within a branch and the last call wins.
     */
    @Override
    public void finishTask() {
        getCommentList();
        // Types 1, 3, 4 and 5 are laid out only for code 1. Type 2 checks its own codes (35 not
        // started, 16 and 18 all taken); any other case leaves the inflated layout as it is, apart
        // from the comment list.
        if (data6.getCode() == 1 || type == 2) { //验证成功
            /*
                红包范围: 1：全国 2：全市 3：全区 4：周围1公里
            */
            if (type == 1) {
                // A range value outside 1 to 4 leaves tvScope with whatever text the layout gave
                // it.
                if (data6.getData().getGRedPacketsModel().getPacketsRange() == 1) {
                    tvScope.setText("全国");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 2) {
                    tvScope.setText("全市");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 3) {
                    tvScope.setText("全区");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 4) {
                    tvScope.setText("周围1公里");
                }
                // The dot is shown only when exactly six participant images come back; five or
                // seven both hide it.
                if (data6.getData().getUserImps().size() == 6) {
                    tvPoint.setVisibility(View.VISIBLE);
                } else {
                    tvPoint.setVisibility(View.GONE);
                }
                flowLayout.setFlag(true);
                flowLayout.setUrls(data6.getData().getUserImps());
                tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                tvMoney.setVisibility(View.VISIBLE);
                // The share amount is written into tvGu below, but tvGu stays invisible in this
                // branch.
                tvGu.setVisibility(View.INVISIBLE);
                rlOfficalAdv.setVisibility(View.GONE);
                rlUserAdv.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_logo);
                Glide.with(this)
                        .load(data6.getData().getGRedPacketsModel().getUserImg())
                        .apply(options)
                        .into(imgRedPacketLogo);
                tvMoney.setText(data6.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data6.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                // This overrides the GONE set a few lines up, so type 1 ends with the official
                // block visible and the user block hidden.
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
            } else if (type == 3) {
                if (data6.getData().getGRedPacketsModel().getPacketsRange() == 1) {
                    tvScope.setText("全国");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 2) {
                    tvScope.setText("全市");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 3) {
                    tvScope.setText("全区");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 4) {
                    tvScope.setText("周围1公里");
                }
                // Forces normal whatever the intent said, so the image adapter built below always
                // receives normal for type 3.
                wishOrnormal = "normal";
                flowLayout.setFlag(true);
                flowLayout.setUrls(data6.getData().getUserImps());
                tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                rlNormal.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.VISIBLE);
                tvGu.setVisibility(View.INVISIBLE);
                rlOfficalAdv.setVisibility(View.GONE);
                rlUserAdv.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_logo);
                Glide.with(this)
                        .load(data6.getData().getGRedPacketsModel().getUserImg())
                        .apply(options)
                        .into(imgRedPacketLogo);
                tvMoney.setText(data6.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data6.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                tvZanNum.setText(data6.getData().getMapLike().getLikeNum() + "");
                tvTitle.setText(data6.getData().getGRedPacketsModel().getUserName());
                tvUserContent.setText(data6.getData().getGRedPacketsModel().getPacketsContent());
                tvZan.setText("赞一个");
                imgZan.setBackgroundResource(R.drawable.icon_zan_nor);
                // Only type 3 wires the whole like row; onViewClicked also lists ll_zan but has no
                // case for it.
                llZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dianZan();
                    }
                });
                // The comma list is trimmed and stripped of every space before splitting. Example:
                // "a.jpg, b.jpg" becomes [a.jpg, b.jpg], while an empty string yields one empty
                // entry. The fixed-size Arrays.asList view is copied into an ArrayList because
                // initUserImg passes it on as an ArrayList extra.
                String[] urls = data6.getData().getGRedPacketsModel().getPacketsImgList().trim().replace(" ", "").split(",");
                List<String> stringList = Arrays.asList(urls);
                initUserImg(new ArrayList<String>(stringList));
            } else if (type == 4) {
                // Forces wish for type 4; this branch shows the single wish image instead of
                // building the image grid.
                wishOrnormal = "wish";
                if (data6.getData().getUserImps().size() == 6) {
                    tvPoint.setVisibility(View.VISIBLE);
                } else {
                    tvPoint.setVisibility(View.GONE);
                }
                flowLayout.setFlag(true);
                flowLayout.setUrls(data6.getData().getUserImps());
                tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                Log.d(TAG, "finishTask: -------4-------");
                rlOfficalAdv.setVisibility(View.GONE);
                rlUserAdv.setVisibility(View.VISIBLE);
                rlNormal.setVisibility(View.VISIBLE);
                rlAdv.setVisibility(View.GONE);
                tvGu.setVisibility(View.INVISIBLE);
                tvGu.setText("+" + data6.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                tvMoney.setVisibility(View.VISIBLE);
                tvMoney.setText(data6.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvTitle.setText(data6.getData().getGRedPacketsModel().getUserName());
                tvZan.setText("赞一个");
                imgZan.setBackgroundResource(R.drawable.icon_zan_nor);
                // Type 4 wires the like icon and the like text separately rather than the whole
                // row, so taps elsewhere in the row do nothing.
                imgZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dianZan();
                    }
                });
                tvZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dianZan();
                    }
                });
                RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_logo);
                Glide.with(this)
                        .load(data6.getData().getGRedPacketsModel().getUserImg())
                        .apply(options)
                        .into(imgRedPacketLogo);
                tvUserContent.setText(data6.getData().getGRedPacketsModel().getPacketsContent());
                rlWishAdv.setVisibility(View.VISIBLE);
                // The wish image is centre-cropped and then given 8 px rounded corners.
                RequestOptions options1 = new RequestOptions().centerCrop().transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(this)
                        .load(data6.getData().getGRedPacketsModel().getPacketsImg())
                        .apply(options1)
                        .into(imgWish);
                // The packet image is appended on every pass through this branch; the viewer
                // opened below starts at index 0, the first image added.
                mList.add(data6.getData().getGRedPacketsModel().getPacketsImg());
                imgWish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RedPacketInfoActivity2.this, ImageViewPagerActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("mImageUrls", mList);
                        startActivity(intent);
                    }
                });
            } else if (type == 2 && data6.getData().getGRedPacketsModel().getPacketsTop() == 1) { //早安
                Glide.with(this)
                        .load(R.drawable.icon_morning_c)
                        .into(imgRedPacketLogo);
                // initTimer must run before schedule because it creates both mTimer and
                // mTimerTask; the first tick fires immediately and later ones every 1000 ms.
                if (data6.getCode() == 35) {//红包没开始，是倒计时的
                    // 初始化任务
                    initTimer((int) Math.abs(countDownTime));
                    //开始倒计时
                    mTimer.schedule(mTimerTask, 0L, 1000L);
                    llGetRecord.setVisibility(View.GONE);
                    rlNormal.setVisibility(View.VISIBLE);
                    rlCountDown.setVisibility(View.VISIBLE);
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    // Shows the characters of countDownTime's decimal form from index 10 up to its
                    // length minus 2, so the value needs at least 12 digits or substring throws;
                    // with exactly 12 the slice is empty, and with 14 digits it keeps indices 10
                    // and 11.
                    tvTimeInfo.setText(" 红包将于" +
                            String.valueOf(countDownTime).substring(10, String.valueOf(countDownTime).length() - 2) + "开抢，记得时间不要错过~");
                }
                // This check is separate from the code 35 check above, but a code matches at most
                // one of 35, 1, and 16 or 18, so only one block runs.
                if (data6.getCode() == 1) { //验证成功
                    if (data6.getData().getUserImps().size() == 6) {
                        tvPoint.setVisibility(View.VISIBLE);
                    } else {
                        tvPoint.setVisibility(View.GONE);
                    }
                    flowLayout.setFlag(true);
                    flowLayout.setUrls(data6.getData().getUserImps());
                    tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                    tvGu.setVisibility(View.INVISIBLE);
                    tvMoney.setVisibility(View.VISIBLE);
                    rlNormal.setVisibility(View.VISIBLE);
                    rlCountDown.setVisibility(View.GONE);
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);

                    tvMoney.setText(data6.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                    tvGu.setText("+" + data6.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                    // Repeats the same slice of countDownTime as the countdown case, with the same
                    // 12-digit minimum.
                    tvTimeInfo.setText(" 红包将于" +
                            String.valueOf(countDownTime).substring(10, String.valueOf(countDownTime).length() - 2) + "开抢，记得时间不要错过~");
                } else if (data6.getCode() == 16 || data6.getCode() == 18) {//红包领完
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    rlNormal.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.INVISIBLE);
                    tvGu.setVisibility(View.INVISIBLE);
                    tvNone.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.INVISIBLE);
                    // Only the morning branch turns tvTip2 into a link to SituationActivity
                    // carrying the packet id; the afternoon and night branches leave it alone.
                    tvTip2.setVisibility(View.VISIBLE);
                    tvTip2.setText("查看领取情况");
                    tvTip2.setPadding(0, 50, 0, 0);
                    tvTip2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(RedPacketInfoActivity2.this, SituationActivity.class).putExtra("packetId", id));
                        }
                    });
                    tvTitle.setText("多米早安红包");
                    flowLayout.setFlag(true);
                    flowLayout.setUrls(data6.getData().getUserImps());
                    tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                }
            } else if (type == 2 && data6.getData().getGRedPacketsModel().getPacketsTop() == 3) { //下午茶
                Glide.with(this)
                        .load(R.drawable.icon_afternoon_c)
                        .into(imgRedPacketLogo);
                if (data6.getCode() == 35) {//红包没开始，是倒计时的
                    // 初始化任务
                    initTimer((int) Math.abs(countDownTime));
                    //开始倒计时
                    mTimer.schedule(mTimerTask, 0L, 1000L);
                    rlNormal.setVisibility(View.VISIBLE);
                    rlCountDown.setVisibility(View.VISIBLE);
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    llGetRecord.setVisibility(View.GONE);
                    // Shows the start time's characters from index 11 up to its length minus 3;
                    // for a start time written as yyyy-MM-dd HH:mm:ss that is HH:mm. A start time
                    // shorter than 14 characters makes substring throw.
                    tvTimeInfo.setText(" 红包将于" +
                            data6.getData().getGRedPacketsModel().getStartTime().substring(11, data6.getData().getGRedPacketsModel().getStartTime().length() - 3) + "开抢，记得时间不要错过~");
                }
                if (data6.getCode() == 1) { //验证成功
                    if (data6.getData().getUserImps().size() == 6) {
                        tvPoint.setVisibility(View.VISIBLE);
                    } else {
                        tvPoint.setVisibility(View.GONE);
                    }
                    flowLayout.setFlag(true);
                    flowLayout.setUrls(data6.getData().getUserImps());
                    tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                    tvGu.setVisibility(View.INVISIBLE);
                    tvMoney.setVisibility(View.VISIBLE);
                    rlNormal.setVisibility(View.VISIBLE);
                    rlCountDown.setVisibility(View.GONE);
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    tvMoney.setText(data6.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                    tvGu.setText("+" + data6.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                    tvTimeInfo.setText(" 红包将于" +
                            data6.getData().getGRedPacketsModel().getStartTime().substring(11, data6.getData().getGRedPacketsModel().getStartTime().length() - 3) + "开抢，记得时间不要错过~");
                } else if (data6.getCode() == 16 || data6.getCode() == 18) {//红包领完
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    rlNormal.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.INVISIBLE);
                    tvGu.setVisibility(View.INVISIBLE);
                    tvNone.setVisibility(View.VISIBLE);
                    tvTitle.setText("多米下午茶红包");
                    flowLayout.setFlag(true);
                    flowLayout.setUrls(data6.getData().getUserImps());
                    tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                }
            } else if (type == 2 && data6.getData().getGRedPacketsModel().getPacketsTop() == 2) { //晚安
                Glide.with(this)
                        .load(R.drawable.icon_night_c)
                        .into(imgRedPacketLogo);
                // Same flow as the afternoon branch, with the night logo, the night title and the
                // start time taken from the packet model.
                if (data6.getCode() == 35) {//红包没开始，是倒计时的
                    // 初始化任务
                    initTimer((int) Math.abs(countDownTime));
                    //开始倒计时
                    mTimer.schedule(mTimerTask, 0L, 1000L);
                    rlNormal.setVisibility(View.VISIBLE);
                    rlCountDown.setVisibility(View.VISIBLE);
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    llGetRecord.setVisibility(View.GONE);
                    tvTimeInfo.setText(" 红包将于" +
                            data6.getData().getGRedPacketsModel().getStartTime().substring(11, data6.getData().getGRedPacketsModel().getStartTime().length() - 3) + "开抢，记得时间不要错过~");
                }
                if (data6.getCode() == 1) { //验证成功
                    if (data6.getData().getUserImps().size() == 6) {
                        tvPoint.setVisibility(View.VISIBLE);
                    } else {
                        tvPoint.setVisibility(View.GONE);
                    }
                    flowLayout.setFlag(true);
                    flowLayout.setUrls(data6.getData().getUserImps());
                    tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                    tvGu.setVisibility(View.INVISIBLE);
                    tvMoney.setVisibility(View.VISIBLE);
                    rlNormal.setVisibility(View.VISIBLE);
                    rlCountDown.setVisibility(View.GONE);
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    tvMoney.setText(data6.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                    tvGu.setText("+" + data6.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                    tvTimeInfo.setText(" 红包将于" +
                            data6.getData().getGRedPacketsModel().getStartTime().substring(11, data6.getData().getGRedPacketsModel().getStartTime().length() - 3) + "开抢，记得时间不要错过~");
                } else if (data6.getCode() == 16 || data6.getCode() == 18) {//红包领完
                    rlOfficalAdv.setVisibility(View.VISIBLE);
                    rlUserAdv.setVisibility(View.GONE);
                    rlNormal.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.INVISIBLE);
                    tvGu.setVisibility(View.INVISIBLE);
                    tvNone.setVisibility(View.VISIBLE);
                    tvTitle.setText("多米晚安红包");
                    flowLayout.setFlag(true);
                    flowLayout.setUrls(data6.getData().getUserImps());
                    tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                }
            } else if (type == 5) {
                if (data6.getData().getUserImps().size() == 6) {
                    tvPoint.setVisibility(View.VISIBLE);
                } else {
                    tvPoint.setVisibility(View.GONE);
                }
                // Type 5 is the only type that shows the report icon, whose tap opens the report
                // popup through onViewClicked; like type 3 it fills the image grid from
                // packetsImgList, but it wires no like action.
                imgReport.setVisibility(View.VISIBLE);
                flowLayout.setFlag(true);
                flowLayout.setUrls(data6.getData().getUserImps());
                tvGetNum.setText(data6.getData().getReceivePacketsNum() + "");
                tvMoney.setVisibility(View.VISIBLE);
                tvGu.setVisibility(View.INVISIBLE);
                rlOfficalAdv.setVisibility(View.GONE);
                rlUserAdv.setVisibility(View.VISIBLE);
                rlNormal.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_logo);
                Glide.with(this)
                        .load(data6.getData().getGRedPacketsModel().getUserImg())
                        .apply(options)
                        .into(imgRedPacketLogo);
                tvMoney.setText(data6.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data6.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                if (data6.getData().getGRedPacketsModel().getPacketsRange() == 1) {
                    tvScope.setText("全国");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 2) {
                    tvScope.setText("全市");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 3) {
                    tvScope.setText("全区");
                } else if (data6.getData().getGRedPacketsModel().getPacketsRange() == 4) {
                    tvScope.setText("周围1公里");
                }
                tvTitle.setText(data6.getData().getGRedPacketsModel().getUserName() + "");
                tvUserContent.setText(data6.getData().getGRedPacketsModel().getPacketsContent());
                // Same splitting as the type 3 branch: spaces removed, split on commas, then
                // copied into an ArrayList.
                String[] urls = data6.getData().getGRedPacketsModel().getPacketsImgList().trim().replace(" ", "").split(",");
                List<String> stringList = Arrays.asList(urls);
                initUserImg(new ArrayList<String>(stringList));

            }
        }
    }

    /**
     * Shows the packet images in a four-column grid. A tap opens the full-screen viewer at the
     * tapped position with the whole list, which is why the parameter is final and an ArrayList.
     */
    private void initUserImg(final ArrayList<String> result) {
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        RedpacketInfoImgAdapter adapter = new RedpacketInfoImgAdapter(recycleView, result, type, wishOrnormal);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                Intent intent = new Intent(RedPacketInfoActivity2.this, ImageViewPagerActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("mImageUrls", result);
                startActivity(intent);
            }
        });
    }

    /**
     * Applies one page of comments. Page 1 finishes the refresh, re-enables load more and either
     * replaces the list or shows the empty text; later pages append and notify the adapter.
     */
    private void initComment(CommentListBean.DataBeanX commentListData) {
        // The count shown is the comments already listed (none before page 1) and this page's.
        tvCommentCount.setText((page == 1 ? 0 : commentDatas.size()) + (commentListData.getData() == null ? 0 : commentListData.getData().size()) + "");
        if (page == 1) {
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.setNoMoreData(false);
            // An empty first page only hides the list and shows the empty text; commentDatas keeps
            // whatever it held before.
            if (commentListData.getData() == null || commentListData.getData().isEmpty()) {
                tvNoneComments.setVisibility(View.VISIBLE);
                rvComment.setVisibility(View.GONE);
            } else {
                commentDatas.clear();
                commentDatas.addAll(commentListData.getData());
                // The adapter is attached on the first non-empty page, after commentDatas already
                // holds that page's items.
                rvComment.setAdapter(mAdapter);
                rvComment.setVisibility(View.VISIBLE);
                tvNoneComments.setVisibility(View.GONE);
            }
        } else if (commentListData.getData() != null) {
            commentDatas.addAll(commentListData.getData());
            mAdapter.notifyDataSetChanged();
        }
        // Example: 20 items leave load more on, while 7 items or a null list end it. On page 1
        // this runs after setNoMoreData(false), so a short first page still ends paging.
        if (commentListData.getData() == null || commentListData.getData().size() == 0 || commentListData.getData().size() < 20) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Handles the send key and the enter key, which arrives as IME_NULL. The trimmed text must be
     * 1 to 200 characters, yet the untrimmed field is what gets sent. It returns true for every
     * action, so the editor's default handling never runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            // Signed-out users only see a prompt; the keyboard stays up and the text is kept.
            if (SharePreferenceUtil.isLogin()) {
                Utils.hideKeyboard(rvComment);
                if (edtConmment.getText().toString().trim().length() > 200) {
                    ToastUtil.showShort(this, "抱歉，评论字数不能超过200");
                } else if (edtConmment.getText().toString().trim().length() < 1) {
                    ToastUtil.showShort(this, "抱歉，内容不能为空");
                } else {
                    // inserComment reads the field while building its request, so the field may be
                    // cleared only after that call.
                    inserComment();
                    edtConmment.setText("");
                }
            } else {
                ToastUtil.showShort(this, "来分享一下你想说的吧");
            }

        }
        return true;

    }

    /**
     * Posts the comment text against data6's packet id. On code 1 it shows the server's message
     * and reloads comments from page 1, so the new comment appears as part of a fresh first page;
     * any other code shows a failure toast, and a network error is only logged.
     */
    private void inserComment() {
        RetrofitHelper.sendCommenntAPI()
                .postComment(SharePreferenceUtil.getStringSP("userToken", ""),
                        "", "", data6.getData().getGRedPacketsModel().getId(), 1, edtConmment.getText().toString())
                .compose(bindToLifecycle())
                .map(new Func1<CommentBean, CommentBean.DataBeanX>() {
                    @Override
                    public CommentBean.DataBeanX call(CommentBean bean) {
                        return bean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentBean.DataBeanX>() {
                    @Override
                    public void call(CommentBean.DataBeanX bean) {
                        commentData = bean;
                        if (commentData.getCode() == 1) {
                            ToastUtil.showShort(RedPacketInfoActivity2.this, commentData.getContext());
                            page = 1;
                            getCommentList();
                        } else {
                            ToastUtil.showShort(RedPacketInfoActivity2.this, "评论发表失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.d(TAG, "loadData: -------" + e.getMessage());
                        LogUtil.all(e.getMessage());

                    }
                });
    }

    /**
     * Fetches the current page of comments for this packet. data6 must already be loaded, because
     * the packet id comes from it. A null payload is ignored, leaving the refresh and load-more
     * indicators as they were; a failure finishes them, puts the page back and tells the user.
     */
    private void getCommentList() {
        RetrofitHelper.getCommentAPI()
                .getCommentList(SharePreferenceUtil.getStringSP("userToken", ""),
                        "", "", data6.getData().getGRedPacketsModel().getId(), "1", page)
                .compose(bindToLifecycle())
                .map(new Func1<CommentListBean, CommentListBean.DataBeanX>() {
                    @Override
                    public CommentListBean.DataBeanX call(CommentListBean bean) {
                        return bean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListBean.DataBeanX>() {
                    @Override
                    public void call(CommentListBean.DataBeanX bean) {
                        commentListData = bean;
                        if (commentListData != null) {
                            initComment(commentListData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.d(TAG, "loadData: -------" + e.getMessage());
                        LogUtil.all(e.getMessage());
                        // A failed load-more asks for the same page again.
                        page = PageUtil.failedPage(mSwipeRefreshLayout, page);
                    }
                });
    }

    /**
     * Creates a fresh Timer and a task that counts curTime down but schedules nothing, so the
     * caller must call mTimer.schedule afterwards. Each tick posts the current curTime to
     * mHandler. A time of 0 posts 0 on the first tick, and the screen closes at once.
     */
    public void initTimer(final int time) {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // curTime 0 means not started, so the first tick loads time seconds as
                // milliseconds and later ticks subtract one second. Example: time 90 posts 90000,
                // then 89000, and so on down to 0.
                if (curTime == 0) {
                    curTime = time * 1000;
                } else {
                    curTime -= 1000;
                }
                Message msg = new Message();
                msg.what = WHAT;
                msg.obj = curTime;
                mHandler.sendMessage(msg);
            }
        };
        mTimer = new Timer();
    }

    /**
     * Cancels both the Timer and its task and drops the references; the null checks let it run
     * when no countdown was ever started or it was already cleared.
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * The timer is stopped before mHandler is nulled, so no scheduled tick is left to post through
     * it, and pending countdown messages are removed as well.
     */
    @Override
    protected void onDestroy() {

        destroyTimer();

        if (mHandler != null) {
            mHandler.removeMessages(WHAT);
            mHandler = null;
        }

        super.onDestroy();
    }


    /**
     * Moves to the next page before fetching; initComment appends the result to the list already
     * shown.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++page;
        getCommentList();
    }

    /**
     * ll_zan is listed but has no case, so taps routed here from it do nothing; the report icon
     * opens the popup and tv_tip opens the wallet.
     */
    @OnClick({R.id.back_btn, R.id.img_report,R.id.tv_tip,R.id.ll_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_report:
                pupoWindows();
                break;
            case R.id.tv_tip:
                startActivity(new Intent(this,MyWalletActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts the comments at page 1 and, unless the stored flag
        // "huaweiIsChecking" hides ads, also requests a new ad.
        page = 1;
        getCommentList();
        if (!SharePreferenceUtil.getBooleanSP("huaweiIsChecking", false)) {
            refreshAd();
        }
    }

    /**
     * Shows a report menu under the report icon, shifted 195 px to the left. A background drawable
     * together with focusable and outside-touchable lets a tap outside close it; choosing the
     * entry opens ReportActivity and closes the popup.
     */
    public void pupoWindows() {
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow, null);
        final PopupWindow window = new PopupWindow(contentView);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(imgReport, -195, 0);
        TextView popText = contentView.findViewById(R.id.tv_report);
        popText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedPacketInfoActivity2.this, ReportActivity.class));
                window.dismiss();
            }
        });
    }

    // 显示一个原生广告视图
    private void refreshAd() {
        try {
            hideSoftInput();
            // Each call builds a new NativeExpressAD with this activity as listener and a
            // full-width, auto-height size; the result arrives in onADLoaded or onNoAD.
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
            // Video ads are configured with auto play policy 0 and start muted.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());

            // Asks for a single ad, which is why onADLoaded uses only the first view in its list.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the size from the SDK's full-width and auto-height constants.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Builds a log line such as title:T,desc:D,patternType:1 from the ad's bound data; video ads,
     * pattern 2, also append the player state. Returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (null != adData) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            // 2: 视频广告
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player as {state:S,duration:D,position:P}, or returns null when the ad has no
     * player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (null != videoPlayer) {
            StringBuilder videoBuilder = new StringBuilder();
            videoBuilder.append("{").append("state:").append(videoPlayer.getVideoState()).append(",");
            videoBuilder.append("duration:").append(videoPlayer.getDuration()).append(",");
            videoBuilder.append("position:").append(videoPlayer.getCurrentPosition()).append("}");

            return videoBuilder.toString();
        }
        return null;
    }

    /**
     * Only logs the error; the container keeps any earlier ad or stays empty.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * Replaces the shown ad: the previous view is destroyed, the container is made visible and
     * emptied, and the first view in the list is added and rendered. list.get(0) expects at least
     * one view, matching the loadAD(1) request.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(TAG, "onADLoaded: " + list.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        if (container == null) {
            return;
        }

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressADView = list.get(0);
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // 2: 视频广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }

        container.addView(nativeExpressADView);
        // render is called once the view is inside the container; success or failure comes back in
        // onRenderSuccess or onRenderFail.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClosed");
        // 广告被关闭后重新加载
        refreshAd();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    // 视频广告，当广告是视频广告时用到的参数
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        // The listener is created with the activity, so it exists before any ad loads. Every
        // callback only logs, and four of them add the player state through getVideoInfo.
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    /**
     * Closes the keyboard for the focused view before an ad loads; it does nothing when no view
     * has focus or the focused view has no window token.
     */
    private void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Adds nothing to the default handling.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Empty; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
