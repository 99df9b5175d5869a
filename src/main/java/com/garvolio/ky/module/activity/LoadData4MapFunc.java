package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.SendOutRedPacketInfoBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * One shared instance, since it holds no state; call throws ClassCastException unless given a
 * SendOutRedPacketInfoBean or null.
 */
final /* synthetic */ class LoadData4MapFunc implements Func1 {
        private static final LoadData4MapFunc instance = new LoadData4MapFunc();

        private LoadData4MapFunc() {
        }

        public static Func1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public Object call(Object obj) {
            return RedPacketInfoActivity._lambda$loadData4$3((SendOutRedPacketInfoBean) obj);
        }
    }
