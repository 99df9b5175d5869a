package com.garvolio.ky.entity;

/**
 * Reply of the calls that only report success: like, report, price change, invitation code.
 */
public class ResultBean {
    private int ret;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String context;

        public int getCode() {
            return code;
        }

        public String getContext() {
            return context;
        }
    }
}
