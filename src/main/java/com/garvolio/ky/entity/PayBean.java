/*
 * Parses the paid-packet order reply down to seven WeChat payment values, which this class only
 * reads out; it neither builds nor sends the payment request.
 */
package com.garvolio.ky.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of gRedPackets/pay (PayService.getPay): the order for a paid red packet.
 */
public class PayBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private String context;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * WeChat pay parameters for a PayReq.
         */
        public static class DataBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * Because package is a Java keyword the field is named packageX, and this annotation
             * binds the JSON key to it; without it the value would stay null.
             */
            @SerializedName("package")
            private String packageX;
            /**
             * The signature covers the other six values, so none of them may be altered between
             * this reply and the payment request.
             */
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
