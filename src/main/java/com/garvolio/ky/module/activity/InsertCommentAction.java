package com.garvolio.ky.module.activity;

import com.garvolio.ky.entity.CommentBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Every factory call builds a new object tied to the given activity, which stays reachable as long
 * as this callback is held.
 */
final /* synthetic */ class InsertCommentAction implements Action1 {
        private final RedPacketInfoActivity activity;

        private /* synthetic */ InsertCommentAction(RedPacketInfoActivity redPacketInfoActivity) {
            this.activity = redPacketInfoActivity;
        }

        private static Action1 createLambda(RedPacketInfoActivity redPacketInfoActivity) {
            return new InsertCommentAction(redPacketInfoActivity);
        }

        public static Action1 lambdaFactory$(RedPacketInfoActivity redPacketInfoActivity) {
            return new InsertCommentAction(redPacketInfoActivity);
        }

        @Override
        @LambdaForm$Hidden
        public void call(Object obj) {
            // Null passes the cast unchanged.
            this.activity._lambda$inserComment$16((CommentBean.DataBeanX) obj);
        }
    }
