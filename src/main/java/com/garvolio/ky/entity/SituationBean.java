/*
 * The reply nests in two levels, ret and msg outside and code and context inside. The inner data
 * is the list of receivers itself, each with a name, an avatar image address and the amount
 * received.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gRedPackets/situation (SituationService.getSituation): who got a share of a packet, 20 a page.
 */
public class SituationBean {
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
            /**
             * Kept as a String, so the amount is shown as the server sent it.
             */
            private String receiveMoney;

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getReceiveMoney() {
                return receiveMoney;
            }
        }
    }
}
