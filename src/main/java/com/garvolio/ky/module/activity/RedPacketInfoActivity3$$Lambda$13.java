package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.GrabRedPacketInfoBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Holds no state, so lambdaFactory$ always returns this one shared instance.
 */
final class RedPacketInfoActivity3$$Lambda$13 implements Func1 {
    private static final RedPacketInfoActivity3$$Lambda$13 instance = new RedPacketInfoActivity3$$Lambda$13();

    private RedPacketInfoActivity3$$Lambda$13() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any argument that is not a GrabRedPacketInfoBean throws ClassCastException here.
        return RedPacketInfoActivity3._lambda$loadData2$12((GrabRedPacketInfoBean) obj);
    }
}
