/*
 * Binds the views of a RedPacketInfoActivity2 layout to that activity's fields, and sends clicks
 * on four of those views to the activity's onViewClicked. The constructor looks up each view in
 * source by its R.id, checks it against the type given in the call, and stores it on target. The
 * four clickable views are also kept in private fields so that unbind can take their listeners off
 * again. unbind nulls every bound field, detaches those listeners and clears target, so it works
 * once per binding and a second call throws IllegalStateException.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class RedPacketInfoActivity2_ViewBinding<T extends RedPacketInfoActivity2> implements Unbinder {
	/**
	 * Activity that receives the views; unbind sets it to null, and that null is how a repeated
	 * unbind is detected.
	 */
	protected T target;

	/**
	 * Holds the back_btn view so unbind can remove the listener attached to it; it is null after
	 * unbind.
	 */
	private View view2131296348;

	/**
	 * Holds the tv_tip view for the same listener removal in unbind.
	 */
	private View view2131297147;

	/**
	 * Holds the ll_zan view for the same listener removal in unbind.
	 */
	private View view2131296738;

	/**
	 * Holds the img_report view for the same listener removal in unbind.
	 */
	private View view2131296624;

	/**
	 * source is the view tree searched for every id. Each lookup throws if its id is absent, and
	 * the message string names the field, so a layout missing any of these ids fails here rather
	 * than later through a null field.
	 */
	@UiThread
	public RedPacketInfoActivity2_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The plain findRequiredView is used where the view serves both as a field and as a click
		// target; castView then checks its type separately before the field is set.
		view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
		target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
		view2131296348 = view;
		// ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
		// been dispatched, so a rapid double tap produces one onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// All four click targets call this same method, so the activity has to tell them
				// apart by the id of clickedView.
				target.onViewClicked(clickedView);
			}
		});
		// findRequiredViewAsType does the lookup and the type check in one call; a view whose
		// class does not match the one given throws instead of being stored.
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
		target.imgRedPacketLogo = Utils.findRequiredViewAsType(source, R.id.img_red_packet_logo, "field 'imgRedPacketLogo'", CircleImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
		target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
		target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
		view2131297147 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
		target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tvTimeInfo'", TextView.class);
		target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rlCountDown'", RelativeLayout.class);
		target.rlRedPacketDetail = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_detail, "field 'rlRedPacketDetail'", RelativeLayout.class);
		target.llTitleZan = Utils.findRequiredViewAsType(source, R.id.ll_title_zan, "field 'llTitleZan'", LinearLayout.class);
		target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
		target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
		target.rlUserAdv = Utils.findRequiredViewAsType(source, R.id.rl_user_adv, "field 'rlUserAdv'", RelativeLayout.class);
		target.rlAdv = Utils.findRequiredViewAsType(source, R.id.rl_adv, "field 'rlAdv'", RelativeLayout.class);
		target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
		target.rlConmmentTitle = Utils.findRequiredViewAsType(source, R.id.rl_conmment_title, "field 'rlConmmentTitle'", RelativeLayout.class);
		target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
		target.rlConmment = Utils.findRequiredViewAsType(source, R.id.rl_conmment, "field 'rlConmment'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onViewClicked'");
		target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
		view2131296738 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
		target.tvGu = Utils.findRequiredViewAsType(source, R.id.tv_gu, "field 'tvGu'", TextView.class);
		target.tvUserContent = Utils.findRequiredViewAsType(source, R.id.tv_user_content, "field 'tvUserContent'", TextView.class);
		target.edtConmment = Utils.findRequiredViewAsType(source, R.id.edt_conmment, "field 'edtConmment'", EditText.class);
		target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
		target.imgWish = Utils.findRequiredViewAsType(source, R.id.img_wish, "field 'imgWish'", ImageView.class);
		// The type bound is the one passed here, not the one the name prefix suggests: rlWishAdv
		// is a LinearLayout, and llGetRecord below is a RelativeLayout.
		target.rlWishAdv = Utils.findRequiredViewAsType(source, R.id.rl_wish_adv, "field 'rlWishAdv'", LinearLayout.class);
		target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
		target.tvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'tvGetNum'", TextView.class);
		target.llGetRecord = Utils.findRequiredViewAsType(source, R.id.ll_get_record, "field 'llGetRecord'", RelativeLayout.class);
		target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
		target.tvGetNumRight = Utils.findRequiredViewAsType(source, R.id.tv_get_num_right, "field 'tvGetNumRight'", TextView.class);
		target.llGetNum = Utils.findRequiredViewAsType(source, R.id.ll_get_num, "field 'llGetNum'", LinearLayout.class);
		target.tvNoneComments = Utils.findRequiredViewAsType(source, R.id.tv_none_comments, "field 'tvNoneComments'", TextView.class);
		target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
		// The view with id srf is bound to mSwipeRefreshLayout as a SmartRefreshLayout.
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
		target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
		view = Utils.findRequiredView(source, R.id.img_report, "field 'imgReport' and method 'onViewClicked'");
		target.imgReport = Utils.castView(view, R.id.img_report, "field 'imgReport'", ImageView.class);
		view2131296624 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
		target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
		target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
		// container is bound as a FrameLayout.
		target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
		target.rlOfficalAdv = Utils.findRequiredViewAsType(source, R.id.rl_offical_adv, "field 'rlOfficalAdv'", RelativeLayout.class);
		target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// The guard runs before any field is touched, so a second call leaves the activity
		// unchanged and only throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling every bound field stops the activity from keeping references to views it no
		// longer shows; any code that runs after unbind must expect these fields to be null.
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
		target.llTitleZan = null;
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
		target.rlOfficalAdv = null;
		target.recycleView = null;

		// Each anonymous listener captures target, so taking it off the view breaks the path from
		// the view back to the activity; the view field is then nulled as well.
		view2131296348.setOnClickListener(null);
		view2131296348 = null;
		view2131297147.setOnClickListener(null);
		view2131297147 = null;
		view2131296738.setOnClickListener(null);
		view2131296738 = null;
		view2131296624.setOnClickListener(null);
		view2131296624 = null;

		// Clearing target last arms the guard above for any later unbind call.
		this.target = null;
	}
}
