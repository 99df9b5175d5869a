package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.GrabRedPacketInfoBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * One shared instance, since it holds no state; call throws ClassCastException unless given a
 * GrabRedPacketInfoBean or null.
 */
final /* synthetic */ class LoadData2MapFunc implements Func1 {
        private static final LoadData2MapFunc instance = new LoadData2MapFunc();

        private LoadData2MapFunc() {
        }

        public static Func1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public Object call(Object obj) {
            return RedPacketInfoActivity._lambda$loadData2$12((GrabRedPacketInfoBean) obj);
        }
    }
