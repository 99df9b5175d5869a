package com.garvolio.ky.module.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Holds no state, so lambdaFactory$ always returns this one instance.
 */
final class RedPacketInfoActivity3$$Lambda$3 implements Action1 {
    private static final RedPacketInfoActivity3$$Lambda$3 instance = new RedPacketInfoActivity3$$Lambda$3();

    private RedPacketInfoActivity3$$Lambda$3() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The target is static, so no activity reference is kept.
        RedPacketInfoActivity3._lambda$dianZan$2((Throwable) obj);
    }
}
