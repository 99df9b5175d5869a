/*
 * Parses one page of packets the user received: two status layers lead to a payload in which two
 * money totals, kept as text, sit beside the rows of that page.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gRedPackets/receivedList (ReceivedRedPacketService.getReceivedRedPacket), 20 a page.
 */
public class ReceivedRedPacketBean {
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
         * addMoney: all the user received; nowMoney: the wallet balance.
         */
        public static class DataBean {
            /**
             * Both totals are decimal text, so comparing or adding them needs parsing, for example
             * new BigDecimal(addMoney), which throws on null or malformed text.
             */
            private String addMoney;
            private String nowMoney;
            private List<GUserReceivePacketsModelsBean> gUserReceivePacketsModels;

            public String getAddMoney() {
                return addMoney;
            }

            public String getNowMoney() {
                return nowMoney;
            }

            public List<GUserReceivePacketsModelsBean> getGUserReceivePacketsModels() {
                return gUserReceivePacketsModels;
            }

            /**
             * packetsType picks the detail screen (3 normal, 4 wish).
             */
            public static class GUserReceivePacketsModelsBean {
                private int id;
                /**
                 * Any other value, including the 0 left when the field is absent, matches neither
                 * documented type.
                 */
                private int packetsType;
                private String packetsUserName;
                private String packetsUserImg;
                /**
                 * Decimal text as sent, not parsed here.
                 */
                private String receiveMoney;

                public int getId() {
                    return id;
                }

                public int getPacketsType() {
                    return packetsType;
                }

                public String getPacketsUserName() {
                    return packetsUserName;
                }

                public String getPacketsUserImg() {
                    return packetsUserImg;
                }

                public String getReceiveMoney() {
                    return receiveMoney;
                }
            }
        }
    }
}
