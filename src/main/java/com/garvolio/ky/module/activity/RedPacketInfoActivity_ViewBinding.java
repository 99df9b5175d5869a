/*
 * Binds a RedPacketInfoActivity to the views of its layout. The constructor finds every required
 * view by resource id inside the source view, verifies its widget class and stores it in the
 * matching activity field. The back button, the tip text, the like row and the report image also
 * receive debounced click listeners that all call onViewClicked on the activity. unbind reverses
 * this by nulling the same fields, removing those listeners and dropping the activity reference,
 * after which the binding cannot be reused.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.garvolio.ky.widget.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over RedPacketInfoActivity so that subclasses can share it. The activity's fields must
 * be visible from this class because they are assigned directly.
 */
public class RedPacketInfoActivity_ViewBinding<T extends RedPacketInfoActivity> implements Unbinder {
    /**
     * The activity being bound. It is null only after unbind has finished.
     */
    protected T target;

    /**
     * These references exist only so unbind can reach the views that carry listeners.
     */
    private View backBtnView;

    private View tvTipView;

    private View llZanView;

    private View imgReportView;

    /**
     * Runs on the UI thread. A missing id or a view of the wrong class makes the library throw at
     * that lookup, leaving earlier fields assigned and later ones untouched.
     */
    @UiThread
    public RedPacketInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails instead of returning null, so the listener below never sees a
        // missing view.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        // The debouncing base class ignores a click that arrives before the previous debounced
        // click has been handed off, preventing duplicate handler runs on quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler gets the clicked view itself, which is how one onViewClicked serves
                // all four clickable views.
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
        target.imgRedPacketLogo = Utils.findRequiredViewAsType(source, R.id.img_red_packet_logo, "field 'imgRedPacketLogo'", CircleImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // Lookup and cast run as separate steps here because the untyped view is also needed for
        // tvTipView and the listener.
        view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
        target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
        tvTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
        target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tvTimeInfo'", TextView.class);
        target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rlCountDown'", RelativeLayout.class);
        target.rlRedPacketDetail = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_detail, "field 'rlRedPacketDetail'", RelativeLayout.class);
        // rlTitle is bound at this point. llTitleZan, which sits next to it in the layout, is
        // bound at the end of the constructor.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
        target.rlUserAdv = Utils.findRequiredViewAsType(source, R.id.rl_user_adv, "field 'rlUserAdv'", RelativeLayout.class);
        target.rlAdv = Utils.findRequiredViewAsType(source, R.id.rl_adv, "field 'rlAdv'", RelativeLayout.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.rlConmmentTitle = Utils.findRequiredViewAsType(source, R.id.rl_conmment_title, "field 'rlConmmentTitle'", RelativeLayout.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.rlConmment = Utils.findRequiredViewAsType(source, R.id.rl_conmment, "field 'rlConmment'", RelativeLayout.class);
        // The like row is looked up with a description naming its handler, so a missing ll_zan
        // reports the onViewClicked binding too.
        view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onViewClicked'");
        target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
        llZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
        target.tvGu = Utils.findRequiredViewAsType(source, R.id.tv_gu, "field 'tvGu'", TextView.class);
        target.tvUserContent = Utils.findRequiredViewAsType(source, R.id.tv_user_content, "field 'tvUserContent'", TextView.class);
        target.edtConmment = Utils.findRequiredViewAsType(source, R.id.edt_conmment, "field 'edtConmment'", EditText.class);
        target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
        target.imgWish = Utils.findRequiredViewAsType(source, R.id.img_wish, "field 'imgWish'", ImageView.class);
        // Cast types follow the class argument. A LinearLayout is expected for rl_wish_adv and a
        // RelativeLayout for ll_get_record, despite their prefixes.
        target.rlWishAdv = Utils.findRequiredViewAsType(source, R.id.rl_wish_adv, "field 'rlWishAdv'", LinearLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.tvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'tvGetNum'", TextView.class);
        target.llGetRecord = Utils.findRequiredViewAsType(source, R.id.ll_get_record, "field 'llGetRecord'", RelativeLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvGetNumRight = Utils.findRequiredViewAsType(source, R.id.tv_get_num_right, "field 'tvGetNumRight'", TextView.class);
        target.llGetNum = Utils.findRequiredViewAsType(source, R.id.ll_get_num, "field 'llGetNum'", LinearLayout.class);
        target.tvNoneComments = Utils.findRequiredViewAsType(source, R.id.tv_none_comments, "field 'tvNoneComments'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
        // Bound from id srf into a field typed SmartRefreshLayout.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_report, "field 'imgReport' and method 'onViewClicked'");
        target.imgReport = Utils.castView(view, R.id.img_report, "field 'imgReport'", ImageView.class);
        imgReportView = view;
        // Fourth and final listener. It forwards the report image's clicks the same way as the
        // other three.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        // Accepted as a plain ViewGroup, so the layout may use any container class for this id.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
        target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
        target.adSourceMark = Utils.findRequiredViewAsType(source, R.id.ad_source_mark, "field 'adSourceMark'", TextView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.rlOfficalAdv = Utils.findRequiredViewAsType(source, R.id.rl_offical_adv, "field 'rlOfficalAdv'", RelativeLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        // Bound last, so a failure here leaves every other field already assigned.
        target.llTitleZan = Utils.findRequiredViewAsType(source, R.id.ll_title_zan, "field 'llTitleZan'", LinearLayout.class);
    }

    /**
     * An override in a subclass must call super.unbind, or these fields and listeners stay
     * attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so any repeat call stops here with an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, including llTitleZan at the end, so
        // the activity keeps no view references.
        target.backBtn = null;
        target.title = null;
        target.toolBar = null;
        target.imgRedPacketLogo = null;
        target.tvTitle = null;
        target.tvScope = null;
        target.tvMoney = null;
        target.tvTip = null;
        target.rlNormal = null;
        target.tvView = null;
        target.tvTime = null;
        target.tvTimeInfo = null;
        target.rlCountDown = null;
        target.rlRedPacketDetail = null;
        target.rlTitle = null;
        target.tvBg = null;
        target.rlUserAdv = null;
        target.rlAdv = null;
        target.tvCommentCount = null;
        target.rlConmmentTitle = null;
        target.rvComment = null;
        target.rlConmment = null;
        target.llZan = null;
        target.rlBottomBar = null;
        target.tvGu = null;
        target.tvUserContent = null;
        target.edtConmment = null;
        target.tvNone = null;
        target.imgWish = null;
        target.rlWishAdv = null;
        target.flowLayout = null;
        target.tvGetNum = null;
        target.llGetRecord = null;
        target.tvPoint = null;
        target.tvGetNumRight = null;
        target.llGetNum = null;
        target.tvNoneComments = null;
        target.tvTip2 = null;
        target.mSwipeRefreshLayout = null;
        target.tvZan = null;
        target.imgReport = null;
        target.tvZanNum = null;
        target.imgZan = null;
        target.tvCountDown = null;
        target.container = null;
        target.imgPoster = null;
        target.textDesc = null;
        target.adSourceMark = null;
        target.textName = null;
        target.rlOfficalAdv = null;
        target.recycleView = null;
        target.llTitleZan = null;

        // The listeners are removed before the fields are dropped, because the anonymous classes
        // hold the activity and would keep it reachable through any surviving view.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        tvTipView.setOnClickListener(null);
        tvTipView = null;
        llZanView.setOnClickListener(null);
        llZanView = null;
        imgReportView.setOnClickListener(null);
        imgReportView = null;

        // Nulling target last is what arms the repeat-call guard at the top of this method.
        this.target = null;
    }
}
