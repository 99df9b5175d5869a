package com.garvolio.ky.entity;

/**
 * Reply of the okayapi review check (CheckingService.getCheckingState), in okayapi's own format.
 */
public class GuoShenBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int err_code;
        private String err_msg;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * isChecking is "是" while a store reviews the app; isApp names the reviewing channels, e.g. "xiaomi,huawei".
         */
        public static class DataBean {
            private int id;
            private String isChecking;
            private String isApp;

            public String getIsChecking() {
                return isChecking;
            }

            public String getIsApp() {
                return isApp;
            }
        }
    }
}
