package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.CommentBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * One shared instance, since it holds no state; call throws ClassCastException unless given a
 * CommentBean or null.
 */
final /* synthetic */ class InsertCommentMapFunc implements Func1 {
        private static final InsertCommentMapFunc instance = new InsertCommentMapFunc();

        private InsertCommentMapFunc() {
        }

        public static Func1 lambdaFactory$() {
            return instance;
        }

        @Override
        @LambdaForm$Hidden
        public Object call(Object obj) {
            return RedPacketInfoActivity._lambda$inserComment$15((CommentBean) obj);
        }
    }
