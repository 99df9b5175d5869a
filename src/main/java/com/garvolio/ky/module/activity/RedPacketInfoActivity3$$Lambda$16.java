package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.CommentBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Holds no state, so lambdaFactory$ always returns this one shared instance.
 */
final class RedPacketInfoActivity3$$Lambda$16 implements Func1 {
    private static final RedPacketInfoActivity3$$Lambda$16 instance = new RedPacketInfoActivity3$$Lambda$16();

    private RedPacketInfoActivity3$$Lambda$16() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any argument that is not a CommentBean throws ClassCastException here.
        return RedPacketInfoActivity3._lambda$inserComment$15((CommentBean) obj);
    }
}
