package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.ResultBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Holds no state, so lambdaFactory$ always returns this one shared instance.
 */
final class RedPacketInfoActivity3$$Lambda$1 implements Func1 {
    private static final RedPacketInfoActivity3$$Lambda$1 instance = new RedPacketInfoActivity3$$Lambda$1();

    private RedPacketInfoActivity3$$Lambda$1() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any argument that is not a ResultBean throws ClassCastException here.
        return RedPacketInfoActivity3._lambda$dianZan$0((ResultBean) obj);
    }
}
