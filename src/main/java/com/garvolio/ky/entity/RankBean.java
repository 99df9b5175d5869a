/*
 * Parses the ranking reply through two status layers into a list of rows, each holding a name, an
 * avatar and money as text.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gWallet/rank (RankService.getRanking): the withdrawal ranking, users ranked by money withdrawn.
 */
public class RankBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private String context;
        /**
         * Rows keep the order of the JSON array; nothing here sorts them, so the ranking order is
         * the server's.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String userName;
            private String userImg;
            private String money;

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
