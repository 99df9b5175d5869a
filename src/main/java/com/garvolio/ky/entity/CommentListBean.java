/*
 * Gson model of a red packet's comment page. It shares its simple name with the forum
 * CommentListBean, so a class that needs both must name one of them in full.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gRedPackets/commentList (CommentListService.getCommentList), 20 a page.
 */
public class CommentListBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * code and context have no getters, so callers read only the list.
         */
        private int code;
        private String context;
        /**
         * One page of comments, or null when the reply has no data field.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * createTime is "yyyy-MM-dd HH:mm:ss".
         */
        public static class DataBean {
            private String userName;
            private String userImg;
            private String commentContent;
            private String createTime;

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
