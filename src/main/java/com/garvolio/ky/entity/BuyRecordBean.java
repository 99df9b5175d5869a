/*
 * Gson model of the purchase-record reply: an envelope whose data holds one page of purchase rows,
 * each with a buyer, a city address, an amount and a time.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gCity/buyRecord (BuyRecordService.getBuyRecord): the cities the user bought, 20 a page.
 */
public class BuyRecordBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * code and context have no getters here, so only the row list can be read.
         */
        private int code;
        private String context;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String buyerName;
            private String cityAddress;
            /**
             * The amount stays a string; its getter is getSMoney, with a capital S.
             */
            private String sMoney;
            private String createTime;

            public String getBuyerName() {
                return buyerName;
            }

            public String getCityAddress() {
                return cityAddress;
            }

            public String getSMoney() {
                return sMoney;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
