package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.GridRedPacketInfoBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * One shared instance, since it holds no state; call throws ClassCastException unless given a
 * GridRedPacketInfoBean or null.
 */
final /* synthetic */ class LoadData3MapFunc implements Func1 {
        private static final LoadData3MapFunc instance = new LoadData3MapFunc();

        private LoadData3MapFunc() {
        }

        public static Func1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public Object call(Object obj) {
            return RedPacketInfoActivity._lambda$loadData3$6((GridRedPacketInfoBean) obj);
        }
    }
