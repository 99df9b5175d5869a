package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.ResultBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every caller, and lambdaFactory$ always returns
 * that same object.
 */
final /* synthetic */ class DianZanMapFunc implements Func1 {
        private static final DianZanMapFunc instance = new DianZanMapFunc();

        private DianZanMapFunc() {
        }

        public static Func1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public Object call(Object obj) {
            return RedPacketInfoActivity._lambda$dianZan$0((ResultBean) obj);
        }
    }
