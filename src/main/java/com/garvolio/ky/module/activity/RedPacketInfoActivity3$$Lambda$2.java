package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.ResultBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Keeps a strong reference to the activity for as long as this action itself is referenced.
 */
final class RedPacketInfoActivity3$$Lambda$2 implements Action1 {
    private final RedPacketInfoActivity3 arg$1;

    private RedPacketInfoActivity3$$Lambda$2(RedPacketInfoActivity3 activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(RedPacketInfoActivity3 activity) {
        return new RedPacketInfoActivity3$$Lambda$2(activity);
    }

    /**
     * Every call builds a new instance bound to the given activity.
     */
    public static Action1 lambdaFactory$(RedPacketInfoActivity3 activity) {
        return new RedPacketInfoActivity3$$Lambda$2(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The argument must be a ResultBean.DataBean or the cast throws.
        this.arg$1._lambda$dianZan$1((ResultBean.DataBean) obj);
    }
}
