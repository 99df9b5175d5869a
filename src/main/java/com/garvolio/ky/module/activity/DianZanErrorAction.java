package com.garvolio.ky.module.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is reused; every error goes to a static method of the activity.
 */
final /* synthetic */ class DianZanErrorAction implements Action1 {
        private static final DianZanErrorAction instance = new DianZanErrorAction();

        private DianZanErrorAction() {
        }

        public static Action1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public void call(Object obj) {
            RedPacketInfoActivity._lambda$dianZan$2((Throwable) obj);
        }
    }
