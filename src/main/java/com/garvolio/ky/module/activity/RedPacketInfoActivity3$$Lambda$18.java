package com.garvolio.ky.module.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Holds no state, so lambdaFactory$ always returns this one shared instance.
 */
final class RedPacketInfoActivity3$$Lambda$18 implements Action1 {
    private static final RedPacketInfoActivity3$$Lambda$18 instance = new RedPacketInfoActivity3$$Lambda$18();

    private RedPacketInfoActivity3$$Lambda$18() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The target is static, so no activity reference is kept here.
        RedPacketInfoActivity3._lambda$inserComment$17((Throwable) obj);
    }
}
