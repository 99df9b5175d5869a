package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.ResultBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Each factory call builds a new object bound to the given activity, which stays reachable while
 * this callback is held.
 */
final /* synthetic */ class DianZanAction implements Action1 {
        private final RedPacketInfoActivity activity;

        private /* synthetic */ DianZanAction(RedPacketInfoActivity redPacketInfoActivity) {
            this.activity = redPacketInfoActivity;
        }

        private static Action1 createLambda(RedPacketInfoActivity redPacketInfoActivity) {
            return new DianZanAction(redPacketInfoActivity);
        }

        public static Action1 lambdaFactory$(RedPacketInfoActivity redPacketInfoActivity) {
            return new DianZanAction(redPacketInfoActivity);
        }

        @Override
        @LambdaForm$Hidden
        public void call(Object obj) {
            // A null value passes the cast unchanged.
            this.activity._lambda$dianZan$1((ResultBean.DataBean) obj);
        }
    }
