package com.garvolio.ky.module.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is reused; each error goes to a static method of the activity.
 */
final /* synthetic */ class GetCommentListErrorAction implements Action1 {
        private static final GetCommentListErrorAction instance = new GetCommentListErrorAction();

        private GetCommentListErrorAction() {
        }

        public static Action1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public void call(Object obj) {
            // Anything other than a Throwable or null fails the cast.
            RedPacketInfoActivity._lambda$getCommentList$20((Throwable) obj);
        }
    }
