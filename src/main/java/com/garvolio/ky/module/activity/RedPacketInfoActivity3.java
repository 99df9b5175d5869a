/*
 * Shows the detail screen for one red packet, chosen by the "packetId" extra. It routes the
 * "packetType" extra either to a request whose callback (finishTask, finishTask3, finishTask4 or
 * finishTask5) fills the shared views, or, for type 4, to the packet passed in the "data" extra.
 * Separately, getCommentList and initComment page through the comments; refresh, load-more and
 * posting a comment all share page and dataBeans. Every type except 11 starts a five-step Rx
 * countdown that sets shouldOut, and onBackPressed refuses to leave until it is set. Some
 * responses for types 5 to 7 also start a Timer thread that posts the milliseconds left to
 * mHandler, which finishes the activity at zero, and an express native ad is loaded into container
 * unless a stored flag hides it.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidquery.AQuery;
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
import com.garvolio.ky.entity.GrabRedPacketInfoBean;
import com.garvolio.ky.entity.GridRedPacketInfoBean;
import com.garvolio.ky.entity.OpenRedPacketBean;
import com.garvolio.ky.entity.ResultBean;
import com.garvolio.ky.entity.SendOutRedPacketInfoBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.PageUtil;
import com.garvolio.ky.utils.RxCountDown;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.TimeTools;
import com.garvolio.ky.utils.ToastUtil;
import com.garvolio.ky.utils.ToastUtils;
import com.garvolio.ky.utils.Utils;
import com.garvolio.ky.widget.ClassicsRedHeader;
import com.garvolio.ky.widget.FlowLayout;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.NativeADDataRef;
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

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RedPacketInfoActivity3 extends RxBaseActivity implements TextView.OnEditorActionListener, OnLoadMoreListener, OnRefreshListener, NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "RedPacketInfoActivity";

    protected AQuery $;

    private NativeADDataRef adItem;
    @BindView(R.id.ad_source_mark)
    TextView adSourceMark;
    private ArrayList approveList;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_wish)
    ImageView imgWish;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rl_red_packet_detail)
    RelativeLayout rlRedPacketDetail;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.img_red_packet_logo)
    CircleImageView imgRedPacketLogo;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gu)
    TextView tvGu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.edt_conmment)
    EditText edtConmment;
    @BindView(R.id.rl_conmment)
    RelativeLayout rlConmment;
    @BindView(R.id.rl_conmment_title)
    RelativeLayout rlConmmentTitle;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.rl_offical_adv)
    RelativeLayout rlOfficalAdv;

    @BindView(R.id.tv_time_info)
    TextView tvTimeInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;

    @BindView(R.id.srf)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_get_num)
    TextView tvGetNum;
    @BindView(R.id.tv_get_num_right)
    TextView tvGetNumRight;
    @BindView(R.id.tv_none_comments)
    TextView tvNoneComments;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_scope)
    TextView tvScope;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.rl_user_adv)
    RelativeLayout rlUserAdv;
    @BindView(R.id.ll_get_num)
    LinearLayout llGetNum;
    @BindView(R.id.ll_get_record)
    RelativeLayout llGetRecord;
    @BindView(R.id.rl_wish_adv)
    LinearLayout rlWishAdv;
    @BindView(R.id.tv_user_content)
    TextView tvUserContent;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.rl_count_down)
    RelativeLayout rlCountDown;
    @BindView(R.id.img_poster)
    ImageView imgPoster;
    @BindView(R.id.rl_adv)
    RelativeLayout rlAdv;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    /**
     * Packet detail passed in the "data" extra; it is read by the type 4 branch of initViews and
     * by initWishImg.
     */
    private OpenRedPacketBean.DataBeanX.DataBean data;
    /**
     * Response of loadData, rendered by finishTask.
     */
    private OpenRedPacketBean.DataBeanX datas;
    /**
     * Response of loadData2 for types 5 to 7, rendered by finishTask3.
     */
    private GrabRedPacketInfoBean.DataBeanX data3;
    /**
     * Read from the "data2" extra in initViews.
     */
    private GrabRedPacketBean data2;
    /**
     * Response of loadData3 for type 10, rendered by finishTask4.
     */
    private GridRedPacketInfoBean.DataBeanX data4;
    /**
     * Response of loadData4 for type 11, rendered by finishTask5.
     */
    private SendOutRedPacketInfoBean.DataBeanX data5;
    /**
     * Value of the "time" extra. finishTask3 takes its absolute value, in seconds, to seed
     * initTimer.
     */
    private long countDownTime;
    /**
     * The "packetType" extra, default 0. initViews branches on it, finishTask and finishTask3
     * branch on it again, and it is passed on to RedpacketInfoImgAdapter.
     */
    private int type;
    /**
     * The "packetId" extra, default 0. It is sent with every request here, so the like, the
     * comments and the detail all concern the same packet.
     */
    private int id;
    @BindView(R.id.ll_title_zan)
    LinearLayout llTitleZan;

    /**
     * Latest comment page from getCommentList. It stays null until the first response, so detail
     * callbacks that arrive earlier skip initComment.
     */
    private CommentListBean.DataBeanX commentListData;
    /**
     * Reply to the last comment post, checked for code 1 in inserComment.
     */
    private CommentBean.DataBeanX commentData;
    /**
     * Built once in initCommentRV over dataBeans. It is attached to rvComment only when a
     * non-empty first page arrives.
     */
    private CommentAdapter mAdapter;

    private long startTime;
    private Context mContext;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Milliseconds left on the start countdown. While it is 0, the next timer tick starts again
     * from the full time, and the handler sets it back to 0 when the count runs out.
     */
    private long curTime = 0;

    /**
     * 1-based comment page. Refresh and a successful post set it to 1, and onLoadMore raises it.
     */
    private int page = 1;

    /**
     * Comments shown so far. A page 1 response replaces the contents and later pages append to
     * them.
     */
    private List<CommentListBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();

    private static final long MAX_TIME = 4 * 60 * 60;

    /**
     * Message id for countdown ticks; onDestroy also removes pending messages with this id from
     * the queue.
     */
    private static final int WHAT = 101;
    /**
     * Gates onBackPressed. It is set when the countdown completes, or up front for type 11.
     */
    private boolean shouldOut = false;
    /**
     * Holds the countdown subscription so onDestroy can stop it.
     */
    private Subscription mSubscription;
    /**
     * Number of steps passed to RxCountDown.countDown; each emitted value is shown in tvCountDown.
     */
    private static final int COUT_DOWN_TIME = 5;

    private IFLYNativeAd nativeAd;
    private NativeExpressADView nativeExpressADView;
    @BindView(R.id.container)
    ViewGroup container;
    private NativeExpressAD nativeExpressAD;
    /**
     * The "wishOrnormal" extra. finishTask5 compares it with "wish" and "normal", and it is also
     * handed to RedpacketInfoImgAdapter.
     */
    private String wishOrnormal;
    /**
     * Wish image URLs handed to ImageViewPagerActivity. Each wish setup adds one entry and the
     * viewer opens at index 0.
     */
    private ArrayList<String> list = new ArrayList<>();
    private boolean isAdFullWidth = true; // 广告宽是否铺满
    private boolean isAdAutoHeight = true; // 广告高是否自适应

    /**
     * A no-arg Handler binds to the looper of the thread that builds the activity, so ticks posted
     * from the Timer thread update tvTime on that thread. msg.obj carries the milliseconds left as
     * a boxed Long.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                long time = (long) msg.obj;
                tvTime.setText(TimeTools.getCountTimeByLong(time));
                // At 0 or below, cancelling stops the Timer thread. Clearing curTime means a later
                // initTimer starts from its full time again.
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

        // Sets a fixed opaque status bar colour before any content is filled in.
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FFEE3244"));

        $ = new AQuery(this);
        // The extras are read first because every branch below depends on type, id and
        // wishOrnormal.
        wishOrnormal = getIntent().getStringExtra("wishOrnormal");
        Log.d(TAG, "initViews: -----wishOrnormal--------" + wishOrnormal);

        // Missing extras default to 0. Type 0 takes the final else branch, which runs the
        // countdown and loadData.
        type = getIntent().getIntExtra("packetType", 0);
        id = getIntent().getIntExtra("packetId", 0);
        countDownTime = getIntent().getLongExtra("time", 0);
        startTime = getIntent().getLongExtra("mTime", 0);
        Log.d(TAG, "initViews: ----countDownTime---" + startTime);
        // getSerializableExtra returns null when the extra is absent, and the type 4 branch
        // dereferences data, so type 4 needs this extra.
        data = (OpenRedPacketBean.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        data2 = (GrabRedPacketBean) getIntent().getSerializableExtra("data2");
        Log.d(TAG, "initViews: ----" + type + id);

        // Every type starts in the liked state. Only type 4 here and type 3 in finishTask switch
        // to the not-liked label and icon with a like action.
        tvZan.setText("已赞");
        imgZan.setBackgroundResource(R.drawable.icon_has_zan);
        // Type 4 renders from the intent data instead of making a request. If that data has no
        // userImps list, the chain falls through to the final else and loadData runs instead.
        if (type == 4 && data.getUserImps() != null) {
            countDown();
            // tvPoint is shown only when exactly six user images are present; five or seven hide
            // it.
            if (data.getUserImps().size() == 6) {
                tvPoint.setVisibility(View.VISIBLE);
            } else {
                tvPoint.setVisibility(View.GONE);
            }
            flowLayout.setFlag(true);
            flowLayout.setUrls(data.getUserImps());
            tvGetNum.setText(data.getReceivePacketsNum() + "");
            Log.d(TAG, "finishTask: -------4-------");

            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.VISIBLE);
            rlAdv.setVisibility(View.GONE);
            // Example: a receiveStock of 3 shows "+3红包股".
            tvGu.setText("+" + data.getGUserReceivePacketsModel().getReceiveStock() + "红包股");
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(data.getGUserReceivePacketsModel().getReceiveMoney() + "");
            tvTitle.setText(data.getGRedPacketsModel().getUserName());
            tvZan.setText("赞一个");
            imgZan.setBackgroundResource(R.drawable.icon_zan_nor);
            // Both the icon and the label below call dianZan, so either one sends the like.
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
            Glide.with(this).load(data.getGRedPacketsModel().getUserImg()).apply(options).into(imgRedPacketLogo);
            tvUserContent.setText(data.getGRedPacketsModel().getPacketsContent());
            rlWishAdv.setVisibility(View.VISIBLE);

            // Centre-cropped, with corners rounded by 8 pixels.
            RequestOptions options2 = new RequestOptions()
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(this).load(data.getGRedPacketsModel().getPacketsImg()).apply(options2).into(imgWish);
            // Stored so the viewer can open on this single wish image at index 0.
            list.add(data.getGRedPacketsModel().getPacketsImg());
            imgWish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RedPacketInfoActivity3.this, ImageViewPagerActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("mImageUrls", list);
                    startActivity(intent);
                }
            });
            // A null comment list changes nothing here. An empty one shows the empty label and
            // turns load-more off.
            if (data.getGCommentModels() != null) {
                if (!data.getGCommentModels().isEmpty()) {
                    tvNoneComments.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setEnableLoadMore(true);
                    if (commentListData != null) {
                        initComment(commentListData);
                    }
                } else {
                    tvNoneComments.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else if (type == 5 || type == 6 || type == 7) {
            countDown();
            Log.d(TAG, "initViews: -----loadData2-----");
            loadData2();
        } else if (type == 10) {
            countDown();
            loadData3();
        } else if (type == 11) {
            shouldOut = true;
            loadData4();
        } else {
            countDown();
            loadData();
        }
        // Single-line text with a Send action, so onEditorAction receives IME_ACTION_SEND.
        edtConmment.setInputType(InputType.TYPE_CLASS_TEXT);
        edtConmment.setImeOptions(EditorInfo.IME_ACTION_SEND);

        edtConmment.setOnEditorActionListener(this);
        // The comment list is fetched alongside the detail request, so the two responses may
        // arrive in either order. initComment clears dataBeans on page 1, so applying the same
        // first page twice does not duplicate rows.
        getCommentList();

        // Results are delivered through the main-thread scheduler only after initViews returns, so
        // mAdapter already exists when initComment first uses it.
        initCommentRV();

        mSwipeRefreshLayout.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Load-more is not offered while the content does not fill the view.
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeRefreshLayout.setRefreshHeader(new ClassicsRedHeader(this));

        // This stored flag hides the ad container and skips loading; onRefresh checks the same
        // flag.
        if (SharePreferenceUtil.getBooleanSP("huaweiIsChecking", false)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            refreshAd();
        }

    }

    /**
     * Likes this packet for the stored user token. A reply code of 1 switches the icon and label
     * to the liked state, any other code shows the server's text, and network errors are only
     * logged.
     */
    private void dianZan() {
        // As in every request here, the call runs on the IO scheduler and delivers on the main
        // thread, and bindToLifecycle from the base activity ties it to the activity's lifecycle.
        RetrofitHelper.getLikeAPI().getLike(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id, 1)
                .compose(this.<ResultBean>bindToLifecycle())
                .map(ResultBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getCode() == 1) {
                        imgZan.setBackgroundResource(R.drawable.icon_has_zan);
                        tvZan.setText("已赞");
                        ToastUtils.showToast("点赞成功");
                    } else {
                        ToastUtils.showToast("" + bean.getContext());
                    }
                }, t -> {
                    LogUtil.all(t.getMessage());
                });
    }

    /**
     * Vertical list with nested scrolling off, so it moves with its parent instead of scrolling on
     * its own. The adapter is given dataBeans, the list that initComment fills.
     */
    private void initCommentRV() {
        rvComment.setHasFixedSize(true);
        rvComment.setNestedScrollingEnabled(false);
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommentAdapter(rvComment, dataBeans);
    }

    /**
     * Only calls super; no extra handling on configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_info;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Type 11 loader. It fetches the sent-out packet detail into data5, then finishTask5 renders
     * it. Failures are only logged and leave the views as laid out.
     */
    private void loadData4() {
        RetrofitHelper.getSendOutRedPacketInfoAPI()
                .getSendOutRedPacketInfo(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(this.<SendOutRedPacketInfoBean>bindToLifecycle())
                .map(SendOutRedPacketInfoBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    Log.d(TAG, "loadData: -------1--------");
                    data5 = bean;
                    finishTask5();
                }, t -> {
                    Log.d(TAG, "loadData: -------" + t.getMessage());
                    LogUtil.all(t.getMessage());
                });

    }


    /**
     * Type 10 loader. It fetches into data4 and renders with finishTask4; errors are only logged.
     */
    private void loadData3() {
        Log.d(TAG, "loadData: -------0--------");
        RetrofitHelper.getGridRedPacketAPI()
                .getGridRedPacket(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(this.<GridRedPacketInfoBean>bindToLifecycle())
                .map(GridRedPacketInfoBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    Log.d(TAG, "loadData: -------1--------");
                    data4 = bean;
                    finishTask4();
                }, t -> {
                    Log.d(TAG, "loadData: -------" + t.getMessage());
                    LogUtil.all(t.getMessage());
                });
    }

    /**
     * Renders data5 for type 11: receivers, like count, scope, title and content, with tvTip2
     * linking to SituationActivity for this packet. Images depend on wishOrnormal: "wish" shows
     * one wish image, "normal" shows a grid built from the comma-separated list, and any other
     * value shows neither.
     */
    private void finishTask5() {
        if (data5.getData().getUserImps().size() == 6) {
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            tvPoint.setVisibility(View.GONE);
        }
        // The back button is shown at once because type 11 never runs the countdown.
        backBtn.setVisibility(View.VISIBLE);
        flowLayout.setFlag(true);
        flowLayout.setUrls(data5.getData().getUserImps());
        tvGetNum.setText(data5.getData().getReceivePacketsNum() + "");
        // INVISIBLE keeps the amount's space in the layout while hiding it.
        tvMoney.setVisibility(View.INVISIBLE);
        tvZanNum.setText(data5.getData().getMapLike().getLikeNum() + "");
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_logo);
        Glide.with(this).load("" + data5.getData().getGRedPacketsModel().getUserImg()).apply(options).into(imgRedPacketLogo);
        // Range codes 1 to 4 map to nationwide, whole city, whole district and within 1 km; any
        // other value leaves tvScope unchanged.
        if (data5.getData().getGRedPacketsModel().getPacketsRange() == 1) {
            tvScope.setText("全国");
        } else if (data5.getData().getGRedPacketsModel().getPacketsRange() == 2) {
            tvScope.setText("全市");
        } else if (data5.getData().getGRedPacketsModel().getPacketsRange() == 3) {
            tvScope.setText("全区");
        } else if (data5.getData().getGRedPacketsModel().getPacketsRange() == 4) {
            tvScope.setText("周围1公里");
        }
        tvTitle.setText("" + data5.getData().getGRedPacketsModel().getUserName());
        tvUserContent.setText(data5.getData().getGRedPacketsModel().getPacketsContent());
        tvTip.setVisibility(View.INVISIBLE);
        tvTip2.setVisibility(View.VISIBLE);
        tvTip2.setText("查看领取情况");
        tvTip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedPacketInfoActivity3.this, SituationActivity.class).putExtra("packetId", id);
                startActivity(intent);
            }
        });
        Log.d(TAG, "finishTask5: -------1------");
        // The string is compared with equals called on the literal, so a null extra falls through
        // both branches without throwing.
        if ("wish".equals(wishOrnormal)) {
            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.VISIBLE);
            rlAdv.setVisibility(View.GONE);
            rlWishAdv.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions()
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(this).load(data5.getData().getGRedPacketsModel().getPacketsImg()).apply(options1).into(imgWish);
            // Adds to the shared wish list; the click handler below opens the viewer at index 0.
            list.add(data5.getData().getGRedPacketsModel().getPacketsImg());
            imgWish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RedPacketInfoActivity3.this, ImageViewPagerActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("mImageUrls", list);
                    startActivity(intent);
                }
            });
        } else if ("normal".equals(wishOrnormal)) {
            rlWishAdv.setVisibility(View.GONE);
            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.VISIBLE);
            Log.d(TAG, "finishTask5: -----1-normal-----");
            // Trims, removes every space, then splits on commas, so " a.jpg, b.jpg" gives
            // ["a.jpg", "b.jpg"]. An empty string yields a single empty entry.
            List<String> result = Arrays.asList(data5.getData().getGRedPacketsModel().getPacketsImgList().trim().replace(" ", "").split(","));
            Log.d(TAG, "finishTask5: ----result--" + result);
            // Copied into an ArrayList because putStringArrayListExtra needs one and Arrays.asList
            // returns a fixed-size view.
            ArrayList<String> urls = new ArrayList<>(result);
            initUserImg(urls);
            Log.d(TAG, "finishTask5: ----444--" + urls);

        }
        // A null comment list changes nothing; an empty one shows the empty label and turns
        // load-more off.
        if (data5.getData().getGCommentModels() != null) {
            if (!data5.getData().getGCommentModels().isEmpty()) {
                tvNoneComments.setVisibility(View.GONE);
                mSwipeRefreshLayout.setEnableLoadMore(true);
                if (commentListData != null) {
                    initComment(commentListData);
                }
            } else {
                tvNoneComments.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Renders data4 for type 10: receivers, the amount and stock received, scope, title, content
     * and the image grid. It also shows the report icon, which opens pupoWindows.
     */
    private void finishTask4() {
        if (data4.getData().getUserImps().size() == 6) {
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            tvPoint.setVisibility(View.GONE);
        }
        // Only this type reveals the report icon; onViewClicked routes its tap to pupoWindows.
        imgReport.setVisibility(View.VISIBLE);
        flowLayout.setFlag(true);
        flowLayout.setUrls(data4.getData().getUserImps());
        tvGetNum.setText(data4.getData().getReceivePacketsNum() + "");
        tvMoney.setVisibility(View.VISIBLE);
        rlOfficalAdv.setVisibility(View.GONE);
        rlUserAdv.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_logo);
        Glide.with(this).load(data4.getData().getGRedPacketsModel().getUserImg()).apply(options).into(imgRedPacketLogo);
        // Shows the amount and stock this user received, as tvMoney and as "+N红包股".
        tvMoney.setText(data4.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
        tvGu.setText("+" + data4.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");

        if (data4.getData().getGRedPacketsModel().getPacketsRange() == 1) {
            tvScope.setText("全国");
        } else if (data4.getData().getGRedPacketsModel().getPacketsRange() == 2) {
            tvScope.setText("全市");
        } else if (data4.getData().getGRedPacketsModel().getPacketsRange() == 3) {
            tvScope.setText("全区");
        } else if (data4.getData().getGRedPacketsModel().getPacketsRange() == 4) {
            tvScope.setText("周围1公里");
        }
        tvTitle.setText("" + data4.getData().getGRedPacketsModel().getUserName());
        tvUserContent.setText(data4.getData().getGRedPacketsModel().getPacketsContent());
        // Same trim, strip and comma split as in finishTask5.
        List<String> result = Arrays.asList(data4.getData().getGRedPacketsModel().getPacketsImgList().trim().replace(" ", "").split(","));
        ArrayList<String> urls = new ArrayList<>(result);
        initUserImg(urls);
        // A null list changes nothing; an empty one shows the empty label and turns load-more off.
        if (data4.getData().getGCommentModels() != null) {
            if (!data4.getData().getGCommentModels().isEmpty()) {
                tvNoneComments.setVisibility(View.GONE);
                mSwipeRefreshLayout.setEnableLoadMore(true);
                if (commentListData != null) {
                    initComment(commentListData);
                }
            } else {
                tvNoneComments.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }
        }

    }

    @Override
    public void loadData() {
        Log.d(TAG, "loadData: -------0--------");
        RetrofitHelper.openRedPacketAPI()
                .getRedPacket(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(this.<OpenRedPacketBean>bindToLifecycle())
                .map(OpenRedPacketBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    Log.d(TAG, "loadData: -------1--------");
                    datas = bean;
                    Log.d(TAG, "loadData: -------2--------" + datas);
                    finishTask();
                }, t -> {
                    Log.d(TAG, "loadData: -------" + t.getMessage());
                    LogUtil.all(t.getMessage());
                });
    }

    /**
     * Loader for types 5, 6 and 7. It stores the response in data3 for finishTask3; errors are
     * only logged.
     */
    private void loadData2() {
        Log.d(TAG, "loadData: -------0--------");
        RetrofitHelper.getGrabRedPacketInfoAPI()
                .getGrabRedPacketInfo(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(this.<GrabRedPacketInfoBean>bindToLifecycle())
                .map(GrabRedPacketInfoBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    data3 = bean;
                    finishTask3();
                }, t -> {
                    LogUtil.all(t.getMessage());
                    Log.d(TAG, "loadData2: " + t.getMessage());
                });
    }

    /**
     * Renders data3 by type and by the response code. Each type sets its own logo. Code 35 starts
     * the start-time countdown and prints the start time. Code 1 shows the receivers and the
     * amount received. Codes 16 and 18 show the receivers with the tvNone notice and no amount.
     * Any other code sets only the title and logo.
     */
    private void finishTask3() {

        tvTitle.setText("" + data3.getData().getGRedPacketsModel().getPacketsName());
        if (type == 5) {
            Glide.with(this).load(R.drawable.icon_morning_c).into(imgRedPacketLogo);
            if (data3.getCode() == 35) {
                // initTimer must run before schedule because it creates mTimer and mTimerTask. The
                // task fires at once and then every 1000 ms. Example: a countDownTime of -90 gives
                // 90 seconds, so ticks carry 90000, 89000 and so on down to 0.
                initTimer((int) Math.abs(countDownTime));
                mTimer.schedule(mTimerTask, 0, 1000);
                llGetRecord.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.VISIBLE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                Log.d(TAG, "finishTask3: -----------here--------------");
                Log.d(TAG, "finishTask3: -----------here 2-----------");
                // Takes getStartTime from index 11 up to, but not including, the last three
                // characters, so the string needs at least 14 characters or substring throws. For
                // a 19-character value this is indices 11 to 15, five characters.
                tvTimeInfo.setText(" 红包将于" + data3.getData().getGRedPacketsModel().getStartTime().substring(11, data3.getData().getGRedPacketsModel().getStartTime().length() - 3) + "开抢，记得时间不要错过~");
            }
            // Code 1 hides the countdown and shows the receivers with the amount and stock
            // received.
            if (data3.getCode() == 1) {
                if (data3.getData().getUserImps().size() == 6) {
                    tvPoint.setVisibility(View.VISIBLE);
                } else {
                    tvPoint.setVisibility(View.GONE);
                }
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
                tvMoney.setVisibility(View.VISIBLE);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.GONE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvMoney.setText(data3.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data3.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
            } else if (data3.getCode() == 16 || data3.getCode() == 18) {
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.INVISIBLE);
                tvNone.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.INVISIBLE);
                tvTip2.setVisibility(View.VISIBLE);
                tvTip2.setText("查看领取情况");
                // Only type 5 pushes tvTip2 down by 50 px and links it to SituationActivity; types
                // 6 and 7 leave tvTip2 as laid out.
                tvTip2.setPadding(0,50,0,0);
                tvTip2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RedPacketInfoActivity3.this, SituationActivity.class).putExtra("packetId", id);
                        startActivity(intent);
                    }
                });
                tvTitle.setText("" + data3.getData().getGRedPacketsModel().getPacketsName());
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
            }
        } else if (type == 6) {
            Glide.with(this).load(R.drawable.icon_afternoon_c).into(imgRedPacketLogo);
            // Same code 35 countdown setup as for type 5, with this type's logo.
            if (data3.getCode() == 35) {
                initTimer((int) Math.abs(countDownTime));
                mTimer.schedule(mTimerTask, 0, 1000);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.VISIBLE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llGetRecord.setVisibility(View.GONE);
                tvTimeInfo.setText(" 红包将于" + data3.getData().getGRedPacketsModel().getStartTime().substring(11, data3.getData().getGRedPacketsModel().getStartTime().length() - 3) + "开抢，记得时间不要错过~");
            }
            if (data3.getCode() == 1) {
                if (data3.getData().getUserImps().size() == 6) {
                    tvPoint.setVisibility(View.VISIBLE);
                } else {
                    tvPoint.setVisibility(View.GONE);
                }
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
                tvMoney.setVisibility(View.VISIBLE);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.GONE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvMoney.setText(data3.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data3.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
            } else if (data3.getCode() == 16 || data3.getCode() == 18) {
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.INVISIBLE);
                tvNone.setVisibility(View.VISIBLE);
                tvTitle.setText("" + data3.getData().getGRedPacketsModel().getPacketsName());
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
            }
        } else if (type == 7) {
            Glide.with(this).load(R.drawable.icon_night_c).into(imgRedPacketLogo);
            // Same code 35 countdown setup, with this type's logo.
            if (data3.getCode() == 35) {
                initTimer((int) Math.abs(countDownTime));
                mTimer.schedule(mTimerTask, 0, 1000);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.VISIBLE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llGetRecord.setVisibility(View.GONE);
                tvTimeInfo.setText(" 红包将于" + data3.getData().getGRedPacketsModel().getStartTime().substring(11, data3.getData().getGRedPacketsModel().getStartTime().length() - 3) + "开抢，记得时间不要错过~");
            }
            if (data3.getCode() == 1) {
                if (data3.getData().getUserImps().size() == 6) {
                    tvPoint.setVisibility(View.VISIBLE);
                } else {
                    tvPoint.setVisibility(View.GONE);
                }
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
                tvMoney.setVisibility(View.VISIBLE);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.GONE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvMoney.setText(data3.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data3.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
            } else if (data3.getCode() == 16 || data3.getCode() == 18) {
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.INVISIBLE);
                tvNone.setVisibility(View.VISIBLE);
                tvTitle.setText("" + data3.getData().getGRedPacketsModel().getPacketsName());
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
            }
        }
        // A null comment list shows the empty label and turns load-more off; an empty non-null
        // list leaves both as they are.
        if (data3.getData().getGCommentModels() != null) {
            if (!data3.getData().getGCommentModels().isEmpty()) {
                tvNoneComments.setVisibility(View.GONE);
                mSwipeRefreshLayout.setEnableLoadMore(true);
                if (commentListData != null) {
                    initComment(commentListData);
                }
            }
        } else {
            tvNoneComments.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void finishTask() {
        if (datas.getCode() == 1) {
            if (datas.getData().getUserImps().size() == 6) {
                tvPoint.setVisibility(View.VISIBLE);
            } else {
                tvPoint.setVisibility(View.GONE);
            }
            flowLayout.setFlag(true);
            flowLayout.setUrls(datas.getData().getUserImps());
            tvGetNum.setText(datas.getData().getReceivePacketsNum() + "");
            tvMoney.setVisibility(View.VISIBLE);
            rlNormal.setVisibility(View.VISIBLE);
            // For code 1 the user section is the default; type 1 switches back to the official
            // section below.
            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_logo);
            Glide.with(this).load(datas.getData().getGRedPacketsModel().getUserImg()).apply(options).into(imgRedPacketLogo);
            tvMoney.setText(datas.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
            tvGu.setText("+" + datas.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
            if (type == 1) {
                if (datas.getData().getGRedPacketsModel().getPacketsRange() == 1) {
                    tvScope.setText("全国");
                } else if (datas.getData().getGRedPacketsModel().getPacketsRange() == 2) {
                    tvScope.setText("全市");
                } else if (datas.getData().getGRedPacketsModel().getPacketsRange() == 3) {
                    tvScope.setText("全区");
                } else if (datas.getData().getGRedPacketsModel().getPacketsRange() == 4) {
                    tvScope.setText("周围1公里");
                }
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
            } else if (type == 3) {
                if (datas.getData().getGRedPacketsModel().getPacketsRange() == 1) {
                    tvScope.setText("全国");
                } else if (datas.getData().getGRedPacketsModel().getPacketsRange() == 2) {
                    tvScope.setText("全市");
                } else if (datas.getData().getGRedPacketsModel().getPacketsRange() == 3) {
                    tvScope.setText("全区");
                } else if (datas.getData().getGRedPacketsModel().getPacketsRange() == 4) {
                    tvScope.setText("周围1公里");
                }
                // Only type 3 shows the like count and turns ll_zan into a like button.
                tvZanNum.setText(datas.getData().getMapLike().getLikeNum() + "");
                tvTitle.setText(datas.getData().getGRedPacketsModel().getUserName());
                tvUserContent.setText(datas.getData().getGRedPacketsModel().getPacketsContent());
                tvZan.setText("赞一个");
                imgZan.setBackgroundResource(R.drawable.icon_zan_nor);
                // This replaces the ButterKnife listener on ll_zan, so for type 3 a tap sends the
                // like.
                llZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dianZan();
                    }
                });
                List<String> result = Arrays.asList(datas.getData().getGRedPacketsModel().getPacketsImgList().trim().replace(" ", "").split(","));
                ArrayList<String> urls = new ArrayList<>(result);
                initUserImg(urls);
            }
            if (datas.getData().getGCommentModels() != null) {
                if (!datas.getData().getGCommentModels().isEmpty()) {
                    tvNoneComments.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setEnableLoadMore(true);
                    if (commentListData != null) {
                        initComment(commentListData);
                    }
                } else {
                    tvNoneComments.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else if (datas.getCode() == 16 || datas.getCode() == 18) {
            llGetRecord.setVisibility(View.GONE);
            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.GONE);
            tvNone.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.icon_logo).into(imgRedPacketLogo);
            if (datas.getData().getGCommentModels() != null) {
                if (!datas.getData().getGCommentModels().isEmpty()) {
                    tvNoneComments.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setEnableLoadMore(true);
                    if (commentListData != null) {
                        initComment(commentListData);
                    }
                } else {
                    tvNoneComments.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
    }


    /**
     * Fills recycleView with a four-column grid of the given URLs. Tapping a cell opens
     * ImageViewPagerActivity at that index over the same list. Each call builds a new layout
     * manager and adapter.
     */
    private void initUserImg(ArrayList<String> result) {
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter also gets type and wishOrnormal, so it can vary the cells by packet kind.
        RedpacketInfoImgAdapter adapter = new RedpacketInfoImgAdapter(recycleView, result, type, wishOrnormal);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                Intent intent = new Intent(RedPacketInfoActivity3.this, ImageViewPagerActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("mImageUrls", result);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the grid from the intent data instead of a URL list, in four columns and without a
     * click listener.
     */
    private void initWishImg() {
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        RedpacketInfoImgAdapter adapter = new RedpacketInfoImgAdapter(recycleView, data, type);
        recycleView.setAdapter(adapter);
    }


    /**
     * Applies one comment page from getCommentList. The count example: on page 2 with 20 rows
     * listed and 7 new, tvCommentCount shows "27"; on page 1 with 12 rows it shows "12". Page 1
     * ends the refresh and resets the no-more-data state. It then either shows the empty label or
     * replaces dataBeans and attaches mAdapter.
     */
    private void initComment(CommentListBean.DataBeanX data) {
        // The count shown is the comments already listed (none before page 1) and this page's.
        tvCommentCount.setText((page == 1 ? 0 : dataBeans.size()) + (data.getData() == null ? 0 : data.getData().size()) + "");
        if (page == 1) {
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.setNoMoreData(false);
            // An empty first page hides the list rather than clearing dataBeans, so rows from an
            // earlier load stay in memory but are not shown.
            if (data.getData() == null || data.getData().isEmpty()) {
                tvNoneComments.setVisibility(View.VISIBLE);
                rvComment.setVisibility(View.GONE);
            } else {
                dataBeans.clear();
                dataBeans.addAll(data.getData());
                // Attaching the adapter again on every first page makes rvComment rebind from the
                // refilled dataBeans.
                rvComment.setAdapter(mAdapter);
                rvComment.setVisibility(View.VISIBLE);
                tvNoneComments.setVisibility(View.GONE);
            }
        } else if (data.getData() != null) {
            // Later pages append to dataBeans. The adapter was already attached by the first
            // non-empty page 1.
            dataBeans.addAll(data.getData());
            mAdapter.notifyDataSetChanged();
        }
        // The page size is 20: a full page keeps load-more open, and 19 or fewer rows, or none,
        // mark the end. A later page 1 load calls setNoMoreData(false), which reopens loading.
        if (data.getData() == null || data.getData().size() == 0 || data.getData().size() < 20) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Handles the Send action and hardware Enter from edtConmment. It always returns true, so the
     * event is consumed even when nothing is sent.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // EditorInfo.IME_NULL is sent for a hardware Enter.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            // Logged-out users get a prompt toast and nothing is posted.
            if (SharePreferenceUtil.isLogin()) {
                // The keyboard is hidden before validation, so it closes even when the text is
                // rejected.
                Utils.hideKeyboard(rvComment);
                // Length is checked on the trimmed text: 1 to 200 characters pass, and "   "
                // counts as 0 and is rejected. The untrimmed text is what gets posted.
                if (edtConmment.getText().toString().trim().length() > 200) {
                    ToastUtil.showShort(this, "抱歉，评论字数不能超过200");
                } else if (edtConmment.getText().toString().trim().length() < 1) {
                    ToastUtil.showShort(this, "抱歉，内容不能为空");
                } else {
                    // The request reads the field while it is being built, so clearing it right
                    // after does not empty the posted comment.
                    inserComment();
                    edtConmment.setText("");
                }
            } else {
                ToastUtil.showShort(this,"来分享一下你想说的吧");
            }


        }
        return true;
    }

    /**
     * Posts the field's text as a comment on this packet. On code 1 it shows the server's message,
     * resets to page 1 and reloads the list so the new comment appears; any other code shows a
     * failure toast. Network errors are only logged.
     */
    private void inserComment() {
        RetrofitHelper.sendCommenntAPI()
                .postComment(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id, 1, edtConmment.getText().toString())
                .compose(this.<CommentBean>bindToLifecycle())
                .map(CommentBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    commentData = bean;
                    if (commentData.getCode() == 1) {
                        ToastUtil.showShort(RedPacketInfoActivity3.this, commentData.getContext());
                        // Page 1 makes initComment replace dataBeans instead of appending to them.
                        page = 1;
                        getCommentList();
                    } else {
                        ToastUtil.showShort(RedPacketInfoActivity3.this, "评论发表失败");
                    }
                }, t -> {
                    Log.d(TAG, "loadData: -------" + t.getMessage());
                    LogUtil.all(t.getMessage());
                });

    }

    /**
     * Fetches the current page of comments for this packet. A null payload turns load-more off;
     * otherwise load-more is turned on and initComment applies the page.
     */
    private void getCommentList() {
        RetrofitHelper.getCommentAPI()
                .getCommentList(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id, "1", page)
                .compose(this.<CommentListBean>bindToLifecycle())
                .map(CommentListBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    commentListData = bean;
                    if (commentListData != null) {
                        mSwipeRefreshLayout.setEnableLoadMore(true);
                        initComment(commentListData);
                    } else {
                        mSwipeRefreshLayout.setEnableLoadMore(false);
                    }
                }, t -> {
                    Log.d(TAG, "loadData: -------" + t.getMessage());
                    LogUtil.all(t.getMessage());
                    // A failed load-more asks for the same page again.
                    page = PageUtil.failedPage(mSwipeRefreshLayout, page);
                });
    }

    /**
     * Builds a new task and Timer without starting them; the caller schedules the task. Each tick
     * sends curTime in milliseconds: while curTime is 0 it is set to time * 1000 (a time of 5
     * gives 5000), and otherwise 1000 is subtracted. A time of 0 sends 0 at once, which makes the
     * handler finish the activity.
     */
    public void initTimer(final int time) {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (curTime == 0) {
                    curTime = time * 1000;
                } else {
                    curTime = curTime - 1000;
                }
                // The tick runs on the Timer thread, so the value is passed through mHandler
                // instead of touching views here.
                Message msg = new Message();
                msg.what = WHAT;
                msg.obj = curTime;
                mHandler.sendMessage(msg);

            }
        };
        mTimer = new Timer();
    }

    /**
     * Cancels both and nulls each, so a second call does nothing.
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

    @Override
    protected void onDestroy() {
        // The timer is stopped before mHandler is dropped because the timer task posts to it.
        // Pending ticks are then removed so none reach a finished activity.
        destroyTimer();
        if (mHandler != null) {
            mHandler.removeMessages(WHAT);
            mHandler = null;
        }
        // Stops the five-step countdown if it is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();

        // Runs after super.onDestroy; the ad view from the last onADLoaded is destroyed here.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; a failed request puts it back.
        page += 1;
        getCommentList();

    }

    @Override
    public void onBackPressed() {
        if (shouldOut) {
            finish();
        } else {
            Toast toast = Toasty.warning(this, "请观看片刻！", Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Subscribes to RxCountDown with COUT_DOWN_TIME and shows each value in tvCountDown.
     * Completion sets shouldOut, hides the counter and reveals the back button. onError does
     * nothing, so after an error back stays blocked.
     */
    public void countDown() {

        mSubscription = RxCountDown.countDown(COUT_DOWN_TIME)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        shouldOut = true;
                        tvCountDown.setVisibility(View.GONE);
                        backBtn.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        tvCountDown.setText("" + integer);
                    }
                });
    }

    @OnClick({R.id.back_btn, R.id.img_report, R.id.tv_tip, R.id.ll_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_report:
                pupoWindows();
                break;
            case R.id.tv_tip:
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the "pos_id" extra, or null when it is absent.
     */
    private String getPosId() {
        return getIntent().getStringExtra("pos_id");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh reloads the first comment page and, unless the stored flag hides ads,
        // asks for a new ad.
        page = 1;
        getCommentList();
        if (!SharePreferenceUtil.getBooleanSP("huaweiIsChecking", false)) {
            refreshAd();
        }
    }

    /**
     * Shows a wrap-content popup under imgReport, shifted 195 px to the left. Because it is
     * focusable and accepts outside touches, a tap elsewhere closes it. Its report entry opens
     * ReportActivity and closes the popup.
     */
    public void pupoWindows() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow, null);
        final PopupWindow window = new PopupWindow(view);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set so the outside-touch setting takes effect on the popup.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(imgReport, -195, 0);
        TextView tv = view.findViewById(R.id.tv_report);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedPacketInfoActivity3.this, ReportActivity.class));
                window.dismiss();
            }
        });
    }

    /**
     * Requests one express ad at full width with automatic height, with video ads playing muted.
     * The result arrives through the listener methods below, onADLoaded or onNoAD. The keyboard is
     * hidden first. A NumberFormatException shows a toast about invalid width and height instead
     * of loading.
     */
    private void refreshAd() {
        try {
            hideSoftInput();
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_APP_ID", "YOUR_POS_ID", this);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build();
            nativeExpressAD.setVideoOption(videoOption);
            // Asks for a single ad, which is why onADLoaded uses only index 0.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always full width with automatic height.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Builds a log line from the title, description and pattern type, plus the video state for
     * pattern type 2. Returns null when the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            // 2: video ad
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player's state, duration and position as {state:..,duration:..,position:..};
     * returns null without a player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder videoInfoBuilder = new StringBuilder();
            videoInfoBuilder.append("{").append("state:").append(videoPlayer.getVideoState()).append(",");
            videoInfoBuilder.append("duration:").append(videoPlayer.getDuration()).append(",");
            videoInfoBuilder.append("position:").append(videoPlayer.getCurrentPosition()).append("}");
            return videoInfoBuilder.toString();
        }
        return null;
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // The old view is destroyed before this check, so with no container there is simply no ad
        // left.
        if (container == null) {
            return;
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Emptied first so the container holds only the new ad view.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressADView = adList.get(0);
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // 2: video ad
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        container.addView(nativeExpressADView);
        // render is called after addView, so the ad draws into a view that is already in the
        // container.
        nativeExpressADView.render();
    }

    /**
     * Only logs video progress. onADLoaded attaches it only to ads of pattern type 2.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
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
            Log.i(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData()
                            .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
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

    /**
     * Hides the soft keyboard for the focused view; without a focused view that has a window
     * token, nothing happens.
     */
    private void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
