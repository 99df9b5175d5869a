package com.garvolio.ky.entity;

/**
 * Reply of gWallet/account (UserAccountService.getUserAccount).
 */
public class UserAccountBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * data is null while no account is bound.
     */
    public static class DataBeanX {
        private int code;
        private String context;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * The bound withdrawal account; qRcodeType 1 WeChat, 2 Alipay.
         */
        public static class DataBean {
            private String account;
            private String qRcodeUrl;
            private int qRcodeType;
        }
    }
}
