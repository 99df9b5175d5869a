/*
 * Gson model of the post-comment reply; only the inner code and context can be read.
 */
package com.garvolio.ky.entity;

/**
 * Reply of gRedPackets/comment (SendCommentsService.postComment). code 1 = comment saved.
 */
public class CommentBean {
    /**
     * ret and msg are filled by Gson but have no getters.
     */
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private String context;

        public int getCode() {
            return code;
        }

        public String getContext() {
            return context;
        }
    }
}
