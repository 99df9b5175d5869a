/*
 * Three nested levels carry the reply: ret and msg on the outside, code and context inside, then a
 * DataBean whose list holds the paid packet orders. Each order exposes only its creation time and
 * its amount, both kept as text.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gWallet/sendRecord (SendRedPacketRecordService.getSendRedPacketRecord):
 * the user's paid red packets, 20 a page.
 */
public class SendRedPacketRecordBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public static class DataBeanX {
        private int code;
        private String context;
        private DataBean data;

        public static class DataBean {
            private List<GRedPacketsOrderModelsBean> gRedPacketsOrderModels;

            public static class GRedPacketsOrderModelsBean {
                private String createTime;
                private String packetsMoney;

                public String getCreateTime() {
                    return createTime;
                }

                public String getPacketsMoney() {
                    return packetsMoney;
                }
            }
        }
    }
}
