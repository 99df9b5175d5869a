package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.OpenRedPacketBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Holds no state, so lambdaFactory$ always returns this one shared instance.
 */
final class RedPacketInfoActivity3$$Lambda$10 implements Func1 {
    private static final RedPacketInfoActivity3$$Lambda$10 instance = new RedPacketInfoActivity3$$Lambda$10();

    private RedPacketInfoActivity3$$Lambda$10() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any argument that is not an OpenRedPacketBean throws ClassCastException here.
        return RedPacketInfoActivity3._lambda$loadData$9((OpenRedPacketBean) obj);
    }
}
