package com.garvolio.ky.module.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is reused; each error goes to a static method of the activity.
 */
final /* synthetic */ class LoadData2ErrorAction implements Action1 {
        private static final LoadData2ErrorAction instance = new LoadData2ErrorAction();

        private LoadData2ErrorAction() {
        }

        public static Action1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public void call(Object obj) {
            RedPacketInfoActivity._lambda$loadData2$14((Throwable) obj);
        }
    }
