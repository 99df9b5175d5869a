/*
 * Connects MyWalletActivity's annotated fields to the views in its layout and routes six of them
 * to onViewClicked. The constructor looks up each id in the source view, casts it to the declared
 * type and assigns the field. Views that take clicks are also kept in their own view fields here.
 * unbind reverses this: it nulls every target field, removes the six click listeners and drops the
 * target, and a second call throws.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.garvolio.ky.widget.ScoreTrend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets this binding serve a subclass of MyWalletActivity, since it touches only
 * the fields declared there.
 */
public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  /**
   * Each of these six fields holds one clicked view so unbind can detach its listener; each is
   * assigned right after the lookup of its id in the constructor.
   */
  private View view2131296348;

  private View view2131297166;

  private View view2131297123;

  private View view2131297038;

  private View view2131297032;

  private View view2131297031;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first, so the same reference can take the
    // listener after the typed cast.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131296348 = view;
    // DebouncingOnClickListener drops a second tap that lands before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call and are not kept in a separate
    // field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.tvGuJia = Utils.findRequiredViewAsType(source, R.id.tv_gu_jia, "field 'tvGuJia'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    view2131297166 = view;
    // All six listeners forward to the same onViewClicked, which branches on the id of the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecieveTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_recieve_total_money, "field 'tvRecieveTotalMoney'", TextView.class);
    target.tvWalletTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_total_money, "field 'tvWalletTotalMoney'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tvRank' and method 'onViewClicked'");
    target.tvRank = Utils.castView(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuJiaRed = Utils.findRequiredViewAsType(source, R.id.tv_gu_jia_red, "field 'tvGuJiaRed'", TextView.class);
    target.scoreTrend = Utils.findRequiredViewAsType(source, R.id.scoreTrend, "field 'scoreTrend'", ScoreTrend.class);
    view = Utils.findRequiredView(source, R.id.tv_change_bind, "field 'tvChangeBind' and method 'onViewClicked'");
    target.tvChangeBind = Utils.castView(view, R.id.tv_change_bind, "field 'tvChangeBind'", TextView.class);
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_wechat_coach, "field 'tvBindWechatCoach' and method 'onViewClicked'");
    target.tvBindWechatCoach = Utils.castView(view, R.id.tv_bind_wechat_coach, "field 'tvBindWechatCoach'", TextView.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_alipay_coach, "field 'tvBindAlipayCoach' and method 'onViewClicked'");
    target.tvBindAlipayCoach = Utils.castView(view, R.id.tv_bind_alipay_coach, "field 'tvBindAlipayCoach'", TextView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before the check, so the rest of the method works on one
    // reference.
    T target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null, so its code must not touch them once
    // unbound.
    target.backBtn = null;
    target.title = null;
    target.toolBar = null;
    target.tvGuJia = null;
    target.tvWithdraw = null;
    target.tvRecieveTotalMoney = null;
    target.tvWalletTotalMoney = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvRank = null;
    target.tvGuJiaRed = null;
    target.scoreTrend = null;
    target.tvChangeBind = null;
    target.refreshLayout = null;
    target.tv4 = null;
    target.tvBindWechatCoach = null;
    target.tvBindAlipayCoach = null;

    // Each listener is removed before its view reference is dropped, because the view would
    // otherwise keep a listener that calls into target.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;

    // Clearing target last makes any later unbind call hit the exception above.
    this.target = null;
  }
}
