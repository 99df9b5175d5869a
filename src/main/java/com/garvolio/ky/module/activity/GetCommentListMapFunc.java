package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.CommentListBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * One shared instance, since it holds no state; call throws ClassCastException unless given a
 * CommentListBean or null.
 */
final /* synthetic */ class GetCommentListMapFunc implements Func1 {
        private static final GetCommentListMapFunc instance = new GetCommentListMapFunc();

        private GetCommentListMapFunc() {
        }

        public static Func1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public Object call(Object obj) {
            // The result is whatever the static method returns.
            return RedPacketInfoActivity._lambda$getCommentList$18((CommentListBean) obj);
        }
    }
