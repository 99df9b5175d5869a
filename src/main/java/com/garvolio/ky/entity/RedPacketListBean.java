/*
 * Parses the packets near a position: an outer ret and msg layer with getRet() exposed, an inner
 * code and context layer, then a payload of two timing values and the marker rows. It is the only
 * reply bean here with a getter for ret, so the outer status can be checked before getData() is
 * walked.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gRedPackets/list (RedPacketListService.getRedPackeList): the red packets around a position.
 * ret 406 = login expired.
 */
public class RedPacketListBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public int getRet() {
        return ret;
    }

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
         * redPacketsReply: ms until the packets refill; lastReceiveTime: epoch ms of the last open.
         */
        public static class DataBean {
            /**
             * As an int this holds at most 2,147,483,647 ms, about 24.8 days.
             */
            private int redPacketsReply;
            /**
             * A long is needed because epoch milliseconds run to around 10^12, far beyond int's
             * 2,147,483,647; arithmetic mixing it with redPacketsReply widens to long.
             */
            private long lastReceiveTime;
            private List<ListBean> list;

            public int getRedPacketsReply() {
                return redPacketsReply;
            }

            public long getLastReceiveTime() {
                return lastReceiveTime;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * packetsType 1, 3 (normal) or 4 (wish) picks the marker. packetsAdvertiserId: the ad type 1-4.
             */
            public static class ListBean {
                private int id;
                private int packetsType;
                private String userName;
                private String userImg;
                private String packetsImg;
                /**
                 * Read as sent; it is 0 when the reply omits it, outside the range 1 to 4.
                 */
                private int packetsAdvertiserId;

                public int getId() {
                    return id;
                }

                public int getPacketsType() {
                    return packetsType;
                }

                public String getUserName() {
                    return userName;
                }

                public String getUserImg() {
                    return userImg;
                }

                public String getPacketsImg() {
                    return packetsImg;
                }

                public int getPacketsAdvertiserId() {
                    return packetsAdvertiserId;
                }
            }
        }
    }
}
