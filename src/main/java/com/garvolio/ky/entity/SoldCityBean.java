/*
 * The reply nests ret and msg outside and code and context inside, and the inner data is a plain
 * list of sales. Each sale names the buyer, the buyer's image, the city address and two amounts.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gCity/soldList (SoldCityService.getSoldCity): the user's cities that others bought, 20 a page.
 */
public class SoldCityBean {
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

        /**
         * sMoney: the selling price; cMoney: what the seller earned.
         */
        public static class DataBean {
            private String buyerName;
            private String buyerImg;
            private String cityAddress;
            /**
             * Both amounts stay Strings, so any arithmetic on them needs parsing first and fails
             * on text that is not a number.
             */
            private String sMoney;
            private String cMoney;

            public String getBuyerName() {
                return buyerName;
            }

            public String getBuyerImg() {
                return buyerImg;
            }

            public String getCityAddress() {
                return cityAddress;
            }

            public String getSMoney() {
                return sMoney;
            }

            public String getCMoney() {
                return cMoney;
            }
        }
    }
}
