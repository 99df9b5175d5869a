/*
 * Parses one page of messages: an outer ret and msg layer, an inner code and context layer, then
 * the list of rows, each holding a sender's name and avatar, text, an image and a time.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gMessage/list (MessageService.getMessage), 20 a page.
 */
public class MessageBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private String context;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String userName;
            private String userImg;
            private String msgContent;
            private String msgImg;
            /**
             * Kept as the server's text; nothing here parses it, so formatting or sorting by time
             * needs its own parsing.
             */
            private String createTime;

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getMsgImg() {
                return msgImg;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
