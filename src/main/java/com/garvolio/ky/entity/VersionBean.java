package com.garvolio.ky.entity;

/**
 * Reply of gUser/version (VersionService.getVersionCode): the current app version.
 */
public class VersionBean {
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
         * type: 1 the update is forced, 2 it may be skipped (UpdateDialog's two modes).
         */
        public static class DataBean {
            private int versionCode;
            private int type;

            public int getVersionCode() {
                return versionCode;
            }

            public int getType() {
                return type;
            }
        }
    }
}
