/*
 * Holds the reply in two status layers, outer ret and msg and inner code and context, with the
 * value kept as the server's String text.
 */
package com.garvolio.ky.entity;

/**
 * Reply of gWallet/guMoney (GuMoneyService.getGuMoney).
 */
public class GuMoneyBean {
    private int ret;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * data is the share price.
     */
    public static class DataBean {
        private int code;
        private String context;
        private String data;

        public String getData() {
            return data;
        }
    }
}
