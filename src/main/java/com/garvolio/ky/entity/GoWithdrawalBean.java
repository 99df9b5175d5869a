/*
 * Gson model of the withdrawal reply; callers read the result from data's code and context.
 */
package com.garvolio.ky.entity;

/**
 * Reply of gWallet/withdrawal (GoWinthdrawalService.goWinthdrawal). code 1 = request taken.
 */
public class GoWithdrawalBean {
    /**
     * ret and msg are filled by Gson but have no getters.
     */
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
