/*
 * Shows the detail screen for one red packet, chosen by the packetType and packetId intent extras.
 * initViews branches on the type: it either renders straight from a serialized extra or calls one
 * of four Retrofit endpoints, stores the reply in its own field and renders it with a matching
 * finishTask method on the main thread. Alongside this, it pages the packet's comments through
 * getCommentList and initComment, lets a logged-in user post a comment or like the packet, and
 * fills an ad slot either from the iFlytek native SDK or from an advertiser image in the packet
 * data. Back navigation stays blocked by shouldOut until an RxCountDown completes. For server code
 * 35, a Timer and Handler count down to the packet's start time and then close the screen.
 * commentDatas, page and the refresh layout's load-more state are shared by the comment loader,
 * the pull handlers and every finishTask method, and each finishTask re-runs initComment when the
 * comments arrived first.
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
import android.view.MotionEvent;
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
import com.garvolio.ky.dmgameapp.mvp.ui.activity.WebDetailsActivity;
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
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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
import com.vondear.rxtools.RxAppTool;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the editor-action, load-more and refresh listeners itself, so the comment box and the
 * refresh layout call straight back into this class. It also implements IFLYNativeListener, so
 * iFlytek ad results arrive in onADLoaded and onAdFailed on this instance.
 */
public class RedPacketInfoActivity extends RxBaseActivity implements
        TextView.OnEditorActionListener, OnLoadMoreListener, OnRefreshListener, IFLYNativeListener {
    private static final long MAX_TIME = 4 * 60 * 60;
    /**
     * Message code that the TimerTask posts and mHandler matches on; onDestroy also uses it to
     * drop any queued ticks.
     */
    private static final int WHAT = 101;
    /**
     * Value passed to countDown for type 4, type 10 and the default branch in initViews.
     */
    private static final int COUT_DOWN_TIME = 5;
    private static final String TAG = "RedPacketInfoActivity";
    /**
     * Value passed to countDown for types 5, 6 and 7, which therefore get a shorter back-button
     * wait than the other counted types.
     */
    private static final int COUT_DOWN_TIME_10 = 3;
    public static String[] permissionArray = {"android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"};

    /**
     * The packetType extra, 0 when absent. It selects both the loader in initViews and the branch
     * inside finishTask and finishTask3, and it is also handed to RedpacketInfoImgAdapter.
     */
    private int type;
    /**
     * The packetId extra, 0 when absent. It is sent with every packet, like and comment request in
     * this class and passed on to SituationActivity.
     */
    private int id;
    /**
     * The time extra. initTimer multiplies it by 1000, so its absolute value is read as the number
     * of seconds the start-time countdown runs from.
     */
    private long countDownTime;
    private long startTime;
    /**
     * AQuery bound to this activity; showAD uses it to set the poster image and the two text views
     * by id.
     */
    protected AQuery $;
    /**
     * The advType extra, -1 when absent, so in that case none of the ad branches in finishTask or
     * onRefresh match.
     */
    private int advType;
    private ArrayList approveList;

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
     * Reads the extras, then branches on type. Type 4 with a non-null impressions list renders at
     * once from the data extra. Types 5 to 7, 10 and 11 each call their own loader. Every other
     * type falls to loadData, and so does a type 4 whose impressions list is null, because it
     * fails the first test and matches no later one. After the branch, the comment box, comment
     * list and refresh layout are set up the same way for all types.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FFEE3244"));
        $ = new AQuery(this);
        // Compared against "wish" and "normal" in finishTask5 and handed to the image adapter; any
        // other value, null included, takes neither branch in finishTask5.
        wishOrnormal = getIntent().getStringExtra("wishOrnormal");
        type = getIntent().getIntExtra("packetType", 0);
        id = getIntent().getIntExtra("packetId", 0);
        countDownTime = getIntent().getLongExtra("time", 0);
        startTime = getIntent().getLongExtra("mTime", 0);
        advType = getIntent().getIntExtra("advType", -1);
        Log.d(TAG, "initViews: --------" + advType);
        // The type-4 branch renders from this serialized extra without any network request for the
        // packet itself.
        data = (OpenRedPacketBean.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        data2 = (GrabRedPacketBean) getIntent().getSerializableExtra("data2");

        // Starts the like controls in the already-liked look. Only the type-4 branch here and type
        // 3 in finishTask switch them back to the unliked look and attach a dianZan click handler.
        tvZan.setText("已赞");
        imgZan.setBackgroundResource(R.drawable.icon_has_zan);
        if (type == 4 && data.getUserImps() != null) {
            countDown(COUT_DOWN_TIME);
            // tvPoint is shown only when exactly six avatars come back, so a list of five or seven
            // hides it; the same test recurs in every finishTask method.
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
            rlNormal.setVisibility(View.VISIBLE);
            rlAdv.setVisibility(View.GONE);
            // Money and stock figures come from the user's receive record in the extra; the stock
            // figure gets a leading plus sign and a fixed suffix.
            tvGu.setText("+" + data.getGUserReceivePacketsModel().getReceiveStock() + "红包股");
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(data.getGUserReceivePacketsModel().getReceiveMoney() + "");
            tvTitle.setText(data.getGRedPacketsModel().getUserName());
            tvZan.setText("赞一个");
            imgZan.setBackgroundResource(R.drawable.icon_zan_nor);
            // Both the icon and the label call dianZan, so a tap on either sends the like.
            imgZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dianZan();
                }
            });

            tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dianZan();
                }
            });
            // The sender avatar shows icon_logo while the image is loading.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_logo);
            Glide.with(this).load(data.getGRedPacketsModel().getUserImg()).apply(options).into(imgRedPacketLogo);
            tvUserContent.setText(data.getGRedPacketsModel().getPacketsContent());
            rlWishAdv.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions().centerCrop()
                    .transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(this).load(data.getGRedPacketsModel().getPacketsImg()).apply(options1).into(imgWish);
            // mList collects the wish image URL, so the viewer opened by the click below can show
            // it starting at index 0.
            mList.add(data.getGRedPacketsModel().getPacketsImg());
            imgWish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(RedPacketInfoActivity.this, ImageViewPagerActivity.class);
                    i.putExtra("position", 0);
                    i.putStringArrayListExtra("mImageUrls", mList);
                    startActivity(i);
                }
            });

            // Load-more is enabled only when the packet reports comments; a null comment list
            // leaves the refresh layout's setting unchanged. If the comment page has already
            // arrived, it is rendered again here.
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
            // Types 5, 6 and 7 use the shorter back-button countdown and load through loadData2,
            // which renders with finishTask3.
            countDown(COUT_DOWN_TIME_10);
            Log.d(TAG, "initViews: -----loadData2-----");
            loadData2();

        } else if (type == 10) {
            // Type 10 loads grid packet info through loadData3 and renders it with finishTask4.
            countDown(COUT_DOWN_TIME);
            loadData3();
        } else if (type == 11) {
            // Type 11 starts no back-button countdown, so back works at once. Its data comes from
            // loadData4 and finishTask5, which also makes the back button visible.
            shouldOut = true;
            loadData4();
        } else {
            // Any type not matched above opens the packet through loadData and renders it with
            // finishTask.
            countDown(COUT_DOWN_TIME);
            loadData();
        }
        // A single-line text field with a Send action, so pressing send on the keyboard reaches
        // onEditorAction.
        edtConmment.setInputType(InputType.TYPE_CLASS_TEXT);
        edtConmment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edtConmment.setOnEditorActionListener(this);
        // The comment request goes out before initCommentRV builds mAdapter. This order works
        // because the result is delivered on the main thread after initViews has returned, so the
        // adapter already exists when initComment uses it.
        getCommentList();
        initCommentRV();
        mSwipeRefreshLayout.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // With this set to false, load-more does not trigger while the comment list is shorter
        // than the screen.
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeRefreshLayout.setRefreshHeader(new ClassicsRedHeader(this));

        if (SharePreferenceUtil.getBooleanSP("huaweiIsChecking", false)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.GONE);
        }
    }


    /**
     * Sends a like for this packet with the stored user token and the fixed value 1. A result code
     * of 1 switches the controls to the liked look. Any other code shows the server's message
     * text, and a network error is only logged.
     */
    private void dianZan() {
        RetrofitHelper.getLikeAPI()
                .getLike(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id, 1)
                .compose(bindToLifecycle())
                .map(new Func1<ResultBean, ResultBean.DataBean>() {
                    @Override
                    public ResultBean.DataBean call(ResultBean likeBean) {
                        return likeBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean.DataBean>() {
                    @Override
                    public void call(ResultBean.DataBean likeBean) {
                        if (likeBean.getCode() == 1) {//点赞成功
                            imgZan.setBackgroundResource(R.drawable.icon_has_zan);
                            tvZan.setText("已赞");
                            ToastUtils.showToast("点赞成功");
                        } else {
                            ToastUtils.showToast(likeBean.getContext() + "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }

    /**
     * Sets up the comment RecyclerView and builds mAdapter over commentDatas but does not attach
     * it. initComment attaches the adapter once page 1 holds comments, so the list stays
     * unattached for a thread with no comments.
     */
    private void initCommentRV() {
        rvComment.setHasFixedSize(true);
        rvComment.setNestedScrollingEnabled(false);
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommentAdapter(rvComment, commentDatas);
    }

    /**
     * Fetches sent-out packet info for type 11. The body's data object is kept in data5 and
     * rendered by finishTask5 on the main thread; on an error it is only logged and nothing is
     * drawn.
     */
    private void loadData4() {
        RetrofitHelper.getSendOutRedPacketInfoAPI()
                .getSendOutRedPacketInfo(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(bindToLifecycle())
                .map(new Func1<SendOutRedPacketInfoBean, SendOutRedPacketInfoBean.DataBeanX>() {
                    @Override
                    public SendOutRedPacketInfoBean.DataBeanX call(SendOutRedPacketInfoBean data) {
                        return data.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendOutRedPacketInfoBean.DataBeanX>() {
                    @Override
                    public void call(SendOutRedPacketInfoBean.DataBeanX data5) {
                        Log.d(TAG, "loadData: -------1--------");
                        // Stored in a field because finishTask5 reads it instead of taking a
                        // parameter.
                        RedPacketInfoActivity.this.data5 = data5;
                        finishTask5();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "loadData: -------" + throwable.getMessage());
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }

    /**
     * Fetches grid packet info for type 10, keeps the data object in data4 and renders it with
     * finishTask4. Errors are only logged.
     */
    private void loadData3() {
        Log.d(TAG, "loadData: -------0--------");
        RetrofitHelper.getGridRedPacketAPI()
                .getGridRedPacket(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(bindToLifecycle())
                .map(new Func1<GridRedPacketInfoBean, GridRedPacketInfoBean.DataBeanX>() {
                    @Override
                    public GridRedPacketInfoBean.DataBeanX call(GridRedPacketInfoBean grabRedPacketBean) {
                        return grabRedPacketBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GridRedPacketInfoBean.DataBeanX>() {
                    @Override
                    public void call(GridRedPacketInfoBean.DataBeanX grabRedPacketBean) {
                        Log.d(TAG, "loadData: -------1--------");
                        // finishTask4 reads data4 from this field, so the assignment must come
                        // before the call.
                        RedPacketInfoActivity.this.data4 = grabRedPacketBean;
                        finishTask4();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "loadData: -------" + throwable.getMessage());
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }

    /**
     * Renders a type-11 packet from data5: the avatars and received count, the like count, the
     * sender avatar, name and text, the scope label, and a link to SituationActivity that takes
     * tvTip's place. The money figure is made INVISIBLE rather than GONE, so it keeps its space in
     * the layout. The lower section depends on wishOrnormal, and the comment block follows the
     * same rules as in finishTask and finishTask4.
     */
    private void finishTask5() {
        if (data5.getData().getUserImps().size() == 6) {
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            tvPoint.setVisibility(View.GONE);
        }
        // Type 11 shows the back button here, because initViews starts no countdown for it.
        backBtn.setVisibility(View.VISIBLE);
        flowLayout.setFlag(true);
        flowLayout.setUrls(data5.getData().getUserImps());
        tvGetNum.setText(data5.getData().getReceivePacketsNum() + "");
        rlNormal.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.INVISIBLE);

        tvZanNum.setText(data5.getData().getMapLike().getLikeNum() + "");
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_logo);
        Glide.with(this).load(data5.getData().getGRedPacketsModel().getUserImg() + "").apply(options).into(imgRedPacketLogo);
        // Range codes 1 to 4 each map to a fixed scope label; any other value leaves tvScope with
        // whatever text it already had.
        if (data5.getData().getGRedPacketsModel().getPacketsRange() == 1) {
            tvScope.setText("全国");
        } else if (data5.getData().getGRedPacketsModel().getPacketsRange() == 2) {
            tvScope.setText("全市");
        } else if (data5.getData().getGRedPacketsModel().getPacketsRange() == 3) {
            tvScope.setText("全区");
        } else if (data5.getData().getGRedPacketsModel().getPacketsRange() == 4) {
            tvScope.setText("周围1公里");
        }
        tvTitle.setText(data5.getData().getGRedPacketsModel().getUserName() + "");
        tvUserContent.setText(data5.getData().getGRedPacketsModel().getPacketsContent());
        tvTip.setVisibility(View.INVISIBLE);
        tvTip2.setVisibility(View.VISIBLE);
        tvTip2.setText("查看领取情况");
        tvTip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RedPacketInfoActivity.this, SituationActivity.class)
                        .putExtra("packetId", id));
            }
        });
        Log.d(TAG, "finishTask5: -------1------");
        if ("wish".equals(wishOrnormal)) {//祈愿红包
            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.VISIBLE);
            rlAdv.setVisibility(View.GONE);
            // A wish packet shows one image in imgWish, centre-cropped and then rounded by 8 px,
            // and a tap on it opens the viewer over mList.
            rlWishAdv.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions().centerCrop().transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(this).load(data5.getData().getGRedPacketsModel().getPacketsImg()).apply(options1).into(imgWish);
            mList.add(data5.getData().getGRedPacketsModel().getPacketsImg());
            imgWish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(RedPacketInfoActivity.this, ImageViewPagerActivity.class);
                    i.putExtra("position", 0);
                    i.putStringArrayListExtra("mImageUrls", mList);
                    startActivity(i);
                }
            });
        } else if ("normal".equals(wishOrnormal)) {
            rlWishAdv.setVisibility(View.GONE);
            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.VISIBLE);
            Log.d(TAG, "finishTask5: -----1-normal-----");
            // Spaces are removed from the whole string before it is split on commas, so " a.jpg,
            // b.jpg " becomes "a.jpg,b.jpg" and then two entries. An empty string gives one empty
            // entry rather than an empty list.
            String regex = " ";
            String replacement = "";
            String imgList = data5.getData().getGRedPacketsModel().getPacketsImgList();
            imgList = imgList.trim().replace(regex, replacement);
            String[] result = imgList.split(",");
            Log.d(TAG, "finishTask5: ----result--" + Arrays.asList(result));
            ArrayList<String> list = new ArrayList<>(Arrays.asList(result));
            initUserImg(list);
            Log.d(TAG, "finishTask5: ----444--" + list);
        }
        // Load-more is enabled only when the packet reports comments. A null list leaves load-more
        // unchanged, and already-fetched comments are rendered again.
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
     * Renders a type-10 packet from data4. Like finishTask5, it fills in the avatars, sender and
     * scope, but it also shows the received money and stock and the report icon, and it lays out
     * the uploaded image grid with no check on wishOrnormal.
     */
    private void finishTask4() {
        if (data4.getData().getUserImps().size() == 6) {
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            tvPoint.setVisibility(View.GONE);
        }
        // imgReport's click is bound by @OnClick on onViewClicked and opens the report popup.
        imgReport.setVisibility(View.VISIBLE);
        flowLayout.setFlag(true);
        flowLayout.setUrls(data4.getData().getUserImps());
        tvGetNum.setText(data4.getData().getReceivePacketsNum() + "");
        tvMoney.setVisibility(View.VISIBLE);
        rlOfficalAdv.setVisibility(View.GONE);
        rlUserAdv.setVisibility(View.VISIBLE);
        rlNormal.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_logo);
        Glide.with(this).load(data4.getData().getGRedPacketsModel().getUserImg()).apply(options).into(imgRedPacketLogo);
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
        tvTitle.setText(data4.getData().getGRedPacketsModel().getUserName() + "");
        tvUserContent.setText(data4.getData().getGRedPacketsModel().getPacketsContent());
        // The same space-stripping and comma split as in finishTask5 turn the stored image string
        // into grid URLs.
        String regex = " ";
        String replacement = "";
        String imgList = data4.getData().getGRedPacketsModel().getPacketsImgList();
        imgList = imgList.trim().replace(regex, replacement);
        String[] result = imgList.split(",");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(result));
        initUserImg(list);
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

    /**
     * Opens the packet through openRedPacketAPI for every type that initViews does not route
     * elsewhere. The data object is kept in datas and rendered by finishTask; errors are only
     * logged.
     */
    @Override
    public void loadData() {
        Log.d(TAG, "loadData: -------0--------");
        RetrofitHelper.openRedPacketAPI()
                .getRedPacket(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(bindToLifecycle())
                .map(new Func1<OpenRedPacketBean, OpenRedPacketBean.DataBeanX>() {
                    @Override
                    public OpenRedPacketBean.DataBeanX call(OpenRedPacketBean openRedPacketBean) {
                        return openRedPacketBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenRedPacketBean.DataBeanX>() {
                    @Override
                    public void call(OpenRedPacketBean.DataBeanX datas) {
                        // Kept in a field because finishTask, loaOfficalAD and the poster click
                        // handler all read it later.
                        RedPacketInfoActivity.this.datas = datas;
                        finishTask();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "loadData: -------" + throwable.getMessage());
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }

    /**
     * Fetches grab-packet info for types 5, 6 and 7, keeps the data object in data3 and renders it
     * with finishTask3. Errors are only logged.
     */
    private void loadData2() {
        Log.d(TAG, "loadData: -------0--------");
        RetrofitHelper.getGrabRedPacketInfoAPI()
                .getGrabRedPacketInfo(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .compose(bindToLifecycle())
                .map(new Func1<GrabRedPacketInfoBean, GrabRedPacketInfoBean.DataBeanX>() {
                    @Override
                    public GrabRedPacketInfoBean.DataBeanX call(GrabRedPacketInfoBean grabRedPacketBean) {
                        return grabRedPacketBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GrabRedPacketInfoBean.DataBeanX>() {
                    @Override
                    public void call(GrabRedPacketInfoBean.DataBeanX grabRedPacketBean) {
                        // finishTask3 reads data3 from this field, so it has to be set before the
                        // call.
                        RedPacketInfoActivity.this.data3 = grabRedPacketBean;
                        finishTask3();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.all(throwable.getMessage());
                        Log.d(TAG, "loadData2: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Renders types 5, 6 and 7 from data3. Each type loads its own fixed logo drawable, and then
     * the response code decides the layout: code 35 starts the start-time countdown, code 1 shows
     * the received money and stock, and codes 16 or 18 show the tvNone state together with the
     * avatar list. Each of these paths reveals the native ad container and calls loadAD. Any other
     * code sets only the title and the comment block.
     */
    private void finishTask3() {
        tvTitle.setText(data3.getData().getGRedPacketsModel().getPacketsName() + "");
        if (type == 5) {
            Glide.with(this).load(R.drawable.icon_morning_c).into(imgRedPacketLogo);
            if (data3.getCode() == 35) {//红包未到时间
                // The timer counts down from the absolute value of countDownTime in seconds and
                // ticks at once, then every 1000 ms. For a time extra of -90 the first tick sends
                // 90000 ms, and mHandler closes the screen when the count reaches zero.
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
                // The text keeps the characters of the start time from index 11 up to three
                // characters before its end. For a 19-character value, that is the five characters
                // at indices 11 to 15.
                tvTimeInfo.setText(" 红包将于" + data3.getData().getGRedPacketsModel().getStartTime().substring(11, data3.getData().getGRedPacketsModel().getStartTime().length() - 3)
                        + "开抢，记得时间不要错过~");
                // nativeADContainer is looked up by id because it is not one of the bound fields.
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            }

            // Written as a separate if after the code-35 block; because the codes differ, at most
            // one of these blocks runs for a given response.
            if (data3.getCode() == 1) {//抢红包成功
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
                rlOfficalAdv.setVisibility(View.GONE);
                rlUserAdv.setVisibility(View.GONE);
                tvMoney.setText(data3.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data3.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            } else if (data3.getCode() == 16 || data3.getCode() == 18) {
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.INVISIBLE);
                tvNone.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.INVISIBLE);
                tvTip2.setVisibility(View.VISIBLE);
                tvTip2.setText("查看领取情况");
                // Only the type-5 branch for codes 16 and 18 sets up tvTip2, giving it 50 px of
                // top padding and a link to SituationActivity; types 6 and 7 leave tvTip2
                // unchanged.
                tvTip2.setPadding(0, 50, 0, 0);
                tvTip2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(RedPacketInfoActivity.this, SituationActivity.class)
                                .putExtra("packetId", id));
                    }
                });
                tvTitle.setText(data3.getData().getGRedPacketsModel().getPacketsName() + "");
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            }

        } else if (type == 6) {
            // Type 6 repeats the type-5 layout with its own logo, except that its code 16 and 18
            // branch does not touch tvTip or tvTip2.
            Glide.with(this).load(R.drawable.icon_afternoon_c).into(imgRedPacketLogo);
            if (data3.getCode() == 35) {//红包未到时间
                initTimer((int) Math.abs(countDownTime));
                mTimer.schedule(mTimerTask, 0, 1000);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.VISIBLE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llGetRecord.setVisibility(View.GONE);
                tvTimeInfo.setText(" 红包将于" + data3.getData().getGRedPacketsModel().getStartTime().substring(11, data3.getData().getGRedPacketsModel().getStartTime().length() - 3)
                        + "开抢，记得时间不要错过~");
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            }

            if (data3.getCode() == 1) {//抢红包成功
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
                rlOfficalAdv.setVisibility(View.GONE);
                rlUserAdv.setVisibility(View.GONE);
                tvMoney.setText(data3.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data3.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            } else if (data3.getCode() == 16 || data3.getCode() == 18) {
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.INVISIBLE);
                tvNone.setVisibility(View.VISIBLE);
                tvTitle.setText(data3.getData().getGRedPacketsModel().getPacketsName() + "");
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            }

        } else if (type == 7) {
            // Type 7 runs the same steps as type 6 with its own logo drawable.
            Glide.with(this).load(R.drawable.icon_night_c).into(imgRedPacketLogo);
            if (data3.getCode() == 35) {//红包未到时间
                initTimer((int) Math.abs(countDownTime));
                mTimer.schedule(mTimerTask, 0, 1000);
                rlNormal.setVisibility(View.VISIBLE);
                rlCountDown.setVisibility(View.VISIBLE);
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llGetRecord.setVisibility(View.GONE);
                tvTimeInfo.setText(" 红包将于" + data3.getData().getGRedPacketsModel().getStartTime().substring(11, data3.getData().getGRedPacketsModel().getStartTime().length() - 3)
                        + "开抢，记得时间不要错过~");
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            }

            if (data3.getCode() == 1) {//抢红包成功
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
                rlOfficalAdv.setVisibility(View.GONE);
                rlUserAdv.setVisibility(View.GONE);
                tvMoney.setText(data3.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
                tvGu.setText("+" + data3.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            } else if (data3.getCode() == 16 || data3.getCode() == 18) {
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.INVISIBLE);
                tvNone.setVisibility(View.VISIBLE);
                tvTitle.setText(data3.getData().getGRedPacketsModel().getPacketsName() + "");
                flowLayout.setFlag(true);
                flowLayout.setUrls(data3.getData().getUserImps());
                tvGetNum.setText(data3.getData().getReceivePacketsNum() + "");
                rlOfficalAdv.setVisibility(View.VISIBLE);
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                loadAD();
            }

        }
        // Unlike the other finishTask methods, a null comment list here counts as empty: it shows
        // the no-comments text and turns load-more off.
        if (data3.getData().getGCommentModels() != null && !data3.getData().getGCommentModels().isEmpty()) {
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

    /**
     * Renders a packet from datas. Code 1 fills in the common received-money view; type 1 then
     * adds the scope and an ad chosen by advType, and type 3 adds the sender's text, the like
     * control and the image grid. Codes 16 and 18 show the tvNone state with the plain logo. Any
     * other code changes nothing on screen.
     */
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
            rlOfficalAdv.setVisibility(View.GONE);
            rlUserAdv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_logo);
            Glide.with(this).load(datas.getData().getGRedPacketsModel().getUserImg()).apply(options).into(imgRedPacketLogo);
            tvMoney.setText(datas.getData().getGUserReceivePacketsModel().getReceiveMoney() + "");
            tvGu.setText("+" + datas.getData().getGUserReceivePacketsModel().getReceiveStock() + "红包股");
            // Scope text and the extra blocks appear only for types 1 and 3; other types with code
            // 1 keep just the common layout set above.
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
                // Type 1 turns the official ad block back on after the common part above hid it.
                rlOfficalAdv.setVisibility(View.VISIBLE);
                rlUserAdv.setVisibility(View.GONE);
                findViewById(R.id.nativeADContainer).setVisibility(View.VISIBLE);
                // advType 4 or 1 shows the packet's own advertiser image, and 2 or 3 requests an
                // iFlytek ad. The default of -1 matches neither, so the container is made visible
                // but no ad load starts.
                if (advType == 4 || advType == 1) {
                    loaOfficalAD();
                } else if (advType == 2 || advType == 3) {
                    loadAD();
                }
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
                tvZanNum.setText(datas.getData().getMapLike().getLikeNum() + "");
                tvTitle.setText(datas.getData().getGRedPacketsModel().getUserName());
                tvUserContent.setText(datas.getData().getGRedPacketsModel().getPacketsContent());
                // Type 3 shows the user block in place of the official ad block and switches the
                // like controls to the unliked look.
                rlUserAdv.setVisibility(View.VISIBLE);
                tvZan.setText("赞一个");
                imgZan.setBackgroundResource(R.drawable.icon_zan_nor);
                // This listener replaces the one ButterKnife set on llZan for onViewClicked,
                // because a view keeps only one click listener.
                llZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dianZan();
                    }
                });
                String regex = " ";
                String replacement = "";
                String imgList = datas.getData().getGRedPacketsModel().getPacketsImgList();
                imgList = imgList.trim().replace(regex, replacement);
                String[] result = imgList.split(",");
                ArrayList<String> list = new ArrayList<>(Arrays.asList(result));
                initUserImg(list);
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
            // llGetRecord and tvTip are hidden, and tvNone is shown in their place with the plain
            // logo as the avatar.
            llGetRecord.setVisibility(View.GONE);
            rlNormal.setVisibility(View.VISIBLE);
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
     * Lays the URL list out in a four-column grid. Tapping a cell opens ImageViewPagerActivity at
     * that cell's index with the whole list, so position 2 of three URLs opens on the third image.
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
                Intent i = new Intent(RedPacketInfoActivity.this, ImageViewPagerActivity.class);
                i.putExtra("position", position);
                i.putStringArrayListExtra("mImageUrls", result);
                startActivity(i);
            }
        });
    }

    /**
     * Builds the same four-column grid from the serialized data extra instead of a URL list; no
     * click handler is attached.
     */
    private void initWishImg() {
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        RedpacketInfoImgAdapter adapter = new RedpacketInfoImgAdapter(recycleView, data, type);
        recycleView.setAdapter(adapter);

    }

    /**
     * Merges one comment page into commentDatas and settles the refresh layout. Page 1 replaces
     * the list, attaches mAdapter and ends the pull-to-refresh; later pages append and call
     * notifyDataSetChanged. The count reads commentDatas before the append, so with 20 comments
     * already listed and 5 arriving on page 2 it shows 25.
     */
    private void initComment(CommentListBean.DataBeanX data) {
        // The count shown is the comments already listed (none before page 1) and this page's.
        tvCommentCount.setText("" + ((page == 1 ? 0 : commentDatas.size()) + (data.getData() == null ? 0 : data.getData().size())));
        // setNoMoreData(false) clears an earlier end-of-list state, so a fresh page 1 can load
        // more pages again.
        if (page == 1) {
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.setNoMoreData(false);
            if (data.getData() == null || data.getData().isEmpty()) {
                tvNoneComments.setVisibility(View.VISIBLE);
                rvComment.setVisibility(View.GONE);
            } else {
                commentDatas.clear();
                commentDatas.addAll(data.getData());
                rvComment.setAdapter(mAdapter);
                rvComment.setVisibility(View.VISIBLE);
                tvNoneComments.setVisibility(View.GONE);
            }
        } else if (data.getData() != null) {
            commentDatas.addAll(data.getData());
            mAdapter.notifyDataSetChanged();
        }
        // Full pages are taken to hold 20 items: a full page allows another load-more, while a
        // short or empty page ends paging. For example, 7 items on page 3 call
        // finishLoadMoreWithNoMoreData.
        if (data.getData() == null || data.getData().size() == 0) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (data.getData().size() >= 20) {
            mSwipeRefreshLayout.finishLoadMore();
        } else {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Handles IME_NULL or Send from the comment box. For a logged-in user it hides the keyboard
     * and checks the trimmed length: more than 200 characters, or none at all, shows a toast and
     * keeps the text; otherwise the comment is posted and the box is cleared. Returning true
     * consumes every editor action, whether or not it was handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            if (SharePreferenceUtil.isLogin()) {
                Utils.hideKeyboard(rvComment);
                // Both checks use the trimmed text, so 200 characters with spaces around them
                // still pass.
                if (edtConmment.getText().toString().trim().length() > 200) {
                    ToastUtil.showShort(this, "抱歉，评论字数不能超过200");
                } else if (edtConmment.getText().toString().trim().length() < 1) {
                    ToastUtil.showShort(this, "抱歉，内容不能为空");
                } else {
                    // inserComment reads the box while it builds its request, so clearing the box
                    // on the next line does not empty the text that is posted; the posted text is
                    // the untrimmed value.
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
     * Posts the box text as a comment on this packet. On result code 1 it shows the server's
     * message, resets page to 1 and reloads, so the new comment appears when page 1 replaces the
     * list. Other codes show a failure toast, and errors are only logged.
     */
    private void inserComment() {
        RetrofitHelper.sendCommenntAPI()
                .postComment(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id, 1, edtConmment.getText().toString())
                .compose(bindToLifecycle())
                .map(new Func1<CommentBean, CommentBean.DataBeanX>() {
                    @Override
                    public CommentBean.DataBeanX call(CommentBean data) {
                        return data.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentBean.DataBeanX>() {
                    @Override
                    public void call(CommentBean.DataBeanX commentData) {
                        RedPacketInfoActivity.this.commentData = commentData;
                        if (RedPacketInfoActivity.this.commentData.getCode() == 1) {
                            ToastUtil.showShort(RedPacketInfoActivity.this, RedPacketInfoActivity.this.commentData.getContext());
                            page = 1;
                            getCommentList();
                        } else {
                            ToastUtil.showShort(RedPacketInfoActivity.this, "评论发表失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "loadData: -------" + throwable.getMessage());
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }

    /**
     * Requests comment page page for this packet. A non-null result is kept in commentListData,
     * turns load-more on and is rendered by initComment; the finishTask methods render it again if
     * the packet data arrives later. A null data object turns load-more off.
     */
    private void getCommentList() {
        RetrofitHelper.getCommentAPI()
                .getCommentList(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id, "1", page)
                .compose(bindToLifecycle())
                .map(new Func1<CommentListBean, CommentListBean.DataBeanX>() {
                    @Override
                    public CommentListBean.DataBeanX call(CommentListBean commentListBean) {
                        return commentListBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListBean.DataBeanX>() {
                    @Override
                    public void call(CommentListBean.DataBeanX commentListData) {
                        RedPacketInfoActivity.this.commentListData = commentListData;
                        // The field is written before the null check, so a null reply also clears
                        // the page the finishTask methods would reuse.
                        if (RedPacketInfoActivity.this.commentListData != null) {
                            mSwipeRefreshLayout.setEnableLoadMore(true);
                            initComment(RedPacketInfoActivity.this.commentListData);
                        } else {
                            mSwipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "loadData: -------" + throwable.getMessage());
                        LogUtil.all(throwable.getMessage());
                        // A failed load-more asks for the same page again.
                        page = PageUtil.failedPage(mSwipeRefreshLayout, page);
                    }
                });
    }

    /**
     * Created on the main thread, so it runs there and may update views. It receives the remaining
     * milliseconds from the TimerTask and shows them through TimeTools. At zero or below it
     * cancels the timer, resets curTime and closes the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == WHAT) {
                // msg.obj carries the boxed long of remaining milliseconds set by the TimerTask.
                long time = (long) msg.obj;
                tvTime.setText(TimeTools.getCountTimeByLong(time));
                if (time <= 0) {
                    mTimer.cancel();
                    // The task treats 0 as not yet started, so resetting it here lets a later
                    // initTimer begin from its full time again.
                    curTime = 0;
                    finish();
                }
            }
        }
    };
    /**
     * The timer and its task are created by initTimer, scheduled by finishTask3, and cancelled and
     * cleared by destroyTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Remaining milliseconds, written on the timer thread and sent to mHandler; a value of 0 means
     * the next tick loads the starting value.
     */
    private long curTime = 0;

    /**
     * 初始化计时器
     */
    public void initTimer(final int time) {
        // The first tick loads time × 1000 and each later tick subtracts 1000. For time 3 the
        // handler receives 3000, 2000, 1000 and then 0, and the last value closes the screen.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (curTime == 0) {
                    curTime = time * 1000;
                } else {
                    curTime = curTime - 1000;
                }
                // The value is sent as a message so that views are touched only on the main
                // thread, in mHandler.
                Message msg = new Message();
                msg.what = WHAT;
                msg.obj = curTime;
                mHandler.sendMessage(msg);
            }
        };
        // Only created here; finishTask3 schedules it with the task right after calling this
        // method.
        mTimer = new Timer();
    }

    /**
     * 销毁计时器
     */
    public void destroyTimer() {
        // The null checks let this run even when no countdown was ever started, and clearing both
        // fields marks the timer as gone.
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
     * Stops the timer before clearing mHandler, because the timer task posts through it, and
     * removes queued WHAT messages so that no tick is handled after destruction. The back-button
     * countdown is unsubscribed if it is still running, and any native express ad view is
     * destroyed after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        destroyTimer();
        if (mHandler != null) {
            mHandler.removeMessages(WHAT);
            mHandler = null;
        }
        // mSubscription is null for type 11, which never calls countDown.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Moves to the next page and fetches it; if that request fails, the error handler in
     * getCommentList resets page through PageUtil.failedPage.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page += 1;
        getCommentList();
    }

    /**
     * Click handler bound by ButterKnife. back_btn finishes at once, without the shouldOut check
     * in onBackPressed; img_report opens the report popup; tv_tip opens MyWalletActivity. ll_zan
     * reaches the default case and does nothing here.
     */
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
     * Pull-to-refresh reloads page 1 of the comments and the ad, but not the packet itself.
     * advType 1, 2 or 3 requests an iFlytek ad, and 4 reloads the packet's own advertiser image,
     * which needs datas to have been set by loadData.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getCommentList();
        if (advType == 1 || advType == 2 || advType == 3) {
            loadAD();
        } else if (advType == 4) {
            loaOfficalAD();
        }
    }

    /**
     * Shows a small popup under imgReport, shifted 195 px to the left; its tv_report item opens
     * ReportActivity and closes the popup.
     */
    public void pupoWindows() {
        final View view = getLayoutInflater().inflate(R.layout.popupwindow, null);
        final PopupWindow window = new PopupWindow(view);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable and touchable outside, with a transparent background set, so a
        // tap elsewhere dismisses it.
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
                startActivity(new Intent(RedPacketInfoActivity.this, ReportActivity.class));
                window.dismiss();
            }
        });
    }

    // set once the countdown has finished; until then back is blocked
    private boolean shouldOut = false;

    /**
     * Until shouldOut is set, back shows a centred warning toast and the screen stays open. Type
     * 11 sets shouldOut at start, and countDown sets it when it completes.
     */
    @Override
    public void onBackPressed() {
        if (shouldOut) {
            finish();
        } else {
            // The gravity is set before show, so the toast appears in the middle of the screen.
            Toast toast = Toasty.warning(this, "请观看片刻！", Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private Subscription mSubscription;

    /**
     * Shows each value emitted by RxCountDown in tvCountDown. When the count completes it allows
     * back, hides the count and shows the back button. The subscription is kept so that onDestroy
     * can end it early.
     */
    public void countDown(int time) {
        mSubscription = RxCountDown.countDown(time)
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
                        tvCountDown.setText(integer + "");
                    }
                });
    }

    private String wishOrnormal;

    /**
     * Backing list shared with mAdapter; initComment changes it in place so that the adapter sees
     * the changes.
     */
    private List<CommentListBean.DataBeanX.DataBean> commentDatas = new ArrayList<>();
    private CommentAdapter mAdapter;
    private Context mContext;
    private CommentBean.DataBeanX commentData;
    /**
     * The latest comment page, kept so the finishTask methods can render it when it arrived before
     * the packet data.
     */
    private CommentListBean.DataBeanX commentListData;
    /**
     * 1-based comment page number: refresh and a posted comment set it to 1, and load-more adds
     * one.
     */
    private int page = 1;

    /**
     * URLs handed to the image viewer from imgWish; each wish render appends one.
     */
    private ArrayList<String> mList = new ArrayList<>();

    /**
     * Hides the keyboard only when a focused view with a window token exists; otherwise it does
     * nothing.
     */
    private void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Packet data per branch: data comes from the intent for type 4, data3 from loadData2 for
     * types 5 to 7, data4 from loadData3 for type 10, data5 from loadData4 for type 11, and datas
     * from loadData for the rest. Each finishTask method reads only its own field.
     */
    private OpenRedPacketBean.DataBeanX.DataBean data;
    private GrabRedPacketBean data2;
    private GrabRedPacketInfoBean.DataBeanX data3;
    private GridRedPacketInfoBean.DataBeanX data4;
    private SendOutRedPacketInfoBean.DataBeanX data5;
    private OpenRedPacketBean.DataBeanX datas;
    /**
     * Native express ad objects; onDestroy destroys nativeExpressADView when it is set.
     */
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private boolean isAdFullWidth = true;
    private boolean isAdAutoHeight = true;
    /**
     * View fields that ButterKnife fills from the matching ids in the layout named by getLayoutId.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    /**
     * The visibility of this block also decides, in onADLoaded, whether a newly loaded iFlytek ad
     * is drawn.
     */
    @BindView(R.id.rl_offical_adv)
    RelativeLayout rlOfficalAdv;
    @BindView(R.id.img_poster)
    ImageView imgPoster;
    @BindView(R.id.rl_count_down)
    RelativeLayout rlCountDown;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.ll_title_zan)
    LinearLayout llTitleZan;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.rl_user_adv)
    RelativeLayout rlUserAdv;
    @BindView(R.id.ad_source_mark)
    TextView adSourceMark;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.img_red_packet_logo)
    CircleImageView imgRedPacketLogo;
    @BindView(R.id.tv_user_content)
    TextView tvUserContent;
    @BindView(R.id.tv_time_info)
    TextView tvTimeInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_get_num_right)
    TextView tvGetNumRight;
    @BindView(R.id.ll_get_num)
    LinearLayout llGetNum;
    @BindView(R.id.tv_get_num)
    TextView tvGetNum;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gu)
    TextView tvGu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_scope)
    TextView tvScope;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.rl_adv)
    RelativeLayout rlAdv;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.img_wish)
    ImageView imgWish;
    @BindView(R.id.rl_wish_adv)
    LinearLayout rlWishAdv;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_none_comments)
    TextView tvNoneComments;
    @BindView(R.id.rl_conmment)
    RelativeLayout rlConmment;
    @BindView(R.id.edt_conmment)
    EditText edtConmment;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.rl_conmment_title)
    RelativeLayout rlConmmentTitle;
    @BindView(R.id.ll_get_record)
    RelativeLayout llGetRecord;
    @BindView(R.id.rl_red_packet_detail)
    RelativeLayout rlRedPacketDetail;
    @BindView(R.id.container)
    ViewGroup container;
    /**
     * Hosts the comment list; its load-more and refresh callbacks go to onLoadMore and onRefresh
     * in this class.
     */
    @BindView(R.id.srf)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Avatar strip; this class calls setFlag(true) right before each setUrls.
     */
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;

    /**
     * Logs the video events of a native express ad, adding state, duration and position from
     * getVideoInfo for the init, start, pause and complete events.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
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
     * Full width and automatic height for a native express ad.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Builds a one-line summary of an ad's bound data for logging, adding player details for video
     * ads; it returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressAdView) {
        AdData adData = nativeExpressAdView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",")
                    .append("desc:").append(adData.getDesc()).append(",")
                    .append("patternType:").append(adData.getAdPatternType());
            // pattern type 2: video ad
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ");
                AdData.VideoPlayer player = adData.getProperty(AdData.VideoPlayer.class);
                infoBuilder.append(getVideoInfo(player));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player's state, duration and position inside braces; a null player gives null.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder playerBuilder = new StringBuilder();
            playerBuilder.append("{").append("state:").append(videoPlayer.getVideoState()).append(",")
                    .append("duration:").append(videoPlayer.getDuration()).append(",")
                    .append("position:").append(videoPlayer.getCurrentPosition()).append("}");
            return playerBuilder.toString();
        }
        return null;
    }

    /**
     * The pos_id extra, null when absent.
     */
    private String getPosId() {
        return getIntent().getStringExtra("pos_id");
    }

    private IFLYNativeAd nativeAd;
    private NativeADDataRef adItem;

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Creates the iFlytek native ad client on first use, with this activity as its listener, sets
     * its parameters again on every call and asks for one ad. The result arrives in onADLoaded or
     * onAdFailed.
     */
    public void loadAD() {
        if (nativeAd == null)
            nativeAd = new IFLYNativeAd(this, "YOUR_IFLY_AD_UNIT_ID", this);
        nativeAd.setParameter("download_alert", "true");
        nativeAd.setParameter("debug_mode", "true");
        nativeAd.loadAd(1);
    }

    /**
     * Shows the advertiser image from datas in the poster slot. Tapping it opens the advertiser
     * URL in WebDetailsActivity for advertiser type 1, downloads and installs a file from it for
     * type 2, and does nothing for other types. It needs datas to have been set by loadData.
     */
    private void loaOfficalAD() {
        Log.d(TAG, "loaOfficalAD: ---------" + datas.getData().getGUserReceivePacketsModel().getAdvertiserImg());
        Glide.with(this).load(datas.getData().getGUserReceivePacketsModel().getAdvertiserImg()).into(imgPoster);
        findViewById(R.id.img_poster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datas.getData().getGUserReceivePacketsModel().getAdvertiserType() == 1) {
                    startActivity(new Intent(RedPacketInfoActivity.this, WebDetailsActivity.class)
                            .putExtra("url", datas.getData().getGUserReceivePacketsModel().getAdvertiserUrl()));
                } else if (datas.getData().getGUserReceivePacketsModel().getAdvertiserType() == 2) {
                    dowload(datas.getData().getGUserReceivePacketsModel().getAdvertiserUrl());
                }
            }
        });
    }

    /**
     * Draws adItem into the poster slot: the first of its image URLs if there are any, otherwise
     * its single image, plus its title and subtitle. Touch coordinates are stored on nativeAd
     * before the click is reported, and the impression is reported at once on nativeADContainer.
     */
    public void showAD() {
        if (adItem.getImgUrls() != null && adItem.getImgUrls().size() > 0){
            // AQuery loads the image without the memory cache but with the file cache.
            $.id(R.id.img_poster).image(adItem.getImgUrls().get(0),false, true);
        }else{
            $.id(R.id.img_poster).image(adItem.getImage(), false, true);
        }
        Log.d(TAG, "showAD: ---------" + adItem.getImage());
        $.id(R.id.text_name).text(adItem.getTitle());
        $.id(R.id.text_desc).text(adItem.getSubTitle());

        findViewById(R.id.img_poster).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the click listener set below
                // still fires after the coordinates are stored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        nativeAd.setParameter("ACTION_DOWN_X", "" + event.getX());
                        nativeAd.setParameter("ACTION_DOWN_Y", "" + event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        nativeAd.setParameter("ACTION_UP_X", "" + event.getX());
                        nativeAd.setParameter("ACTION_UP_Y", "" + event.getY());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        findViewById(R.id.img_poster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported against the whole ad container rather than the poster view
                // alone.
                adItem.onClicked(findViewById(R.id.nativeADContainer));
            }
        });

        // onExposured reports the impression for the container and returns whether it succeeded;
        // the outcome is only logged.
        if (adItem.onExposured(findViewById(R.id.nativeADContainer))) {
            Log.d("test", "曝光成功");
        } else {
            Log.d("test", "曝光失败");
        }
    }

    /**
     * Logs the error code and description; the ad slot is left as it was.
     */
    @Override
    public void onAdFailed(com.iflytek.voiceads.AdError adError) {
        Log.d("onAdFailed", adError.getErrorCode() + "/" + adError.getErrorDescription());
    }

    /**
     * Keeps the first ad in the list. It is drawn only if rlOfficalAdv is visible at that moment;
     * otherwise it is stored but not shown. An empty list is logged and changes nothing.
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() <= 0) {
            Log.i("AD_DEMO", "NOADReturn");
        } else {
            this.adItem = list.get(0);
            if (rlOfficalAdv.getVisibility() == View.VISIBLE) {
                showAD();
            }
        }
    }

    /**
     * Downloads the URL with xUtils into the app's external files directory, naming the file with
     * the current time in milliseconds plus .apk. On success it passes the file to
     * RxAppTool.installApp.
     */
    private void dowload(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(url, new File(getExternalFilesDir(null), System.currentTimeMillis() + ".apk").getAbsolutePath(), true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File file = responseInfo.result;
                RxAppTool.installApp(RedPacketInfoActivity.this, file);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }
}
