package com.garvolio.ky.entity;

/**
 * Reply of gUser/uploadToken (QNTokenService.getQNToken, BaseClient.getToken).
 */
public class QNTokenBean {
    private int ret;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * data is the Qiniu upload token.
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
