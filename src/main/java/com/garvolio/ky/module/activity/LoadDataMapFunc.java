package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.OpenRedPacketBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * One shared instance, since it holds no state; call throws ClassCastException unless given an
 * OpenRedPacketBean or null.
 */
final /* synthetic */ class LoadDataMapFunc implements Func1 {
        private static final LoadDataMapFunc instance = new LoadDataMapFunc();

        private LoadDataMapFunc() {
        }

        public static Func1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public Object call(Object obj) {
            return RedPacketInfoActivity._lambda$loadData$9((OpenRedPacketBean) obj);
        }
    }
