/*
 * Gson model of the buy-city reply, three levels deep. There is an outer envelope, then a result
 * with its code and reason, and for a made order the parameters handed to WeChat pay.
 */
package com.garvolio.ky.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of gCity/buy (BuyCityService.buyCity).
 */
public class BuyCityBean {
    /**
     * The outer ret and msg have no getters; the result is read from data.
     */
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * code 1 = order made, to be paid through WeChat; any other code gives the reason in context.
     */
    public static class DataBeanX {
        private int code;
        private String context;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getContext() {
            return context;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * WeChat pay parameters for a PayReq.
         */
        public static class DataBean {
            /**
             * All seven values are strings and are read back as they came, with no parsing here.
             */
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * "package" is a Java keyword, so the field is named packageX and this annotation maps
             * the JSON key onto it.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
