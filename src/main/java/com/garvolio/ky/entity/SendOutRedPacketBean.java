/*
 * Parses one page of packets the user sent: two status layers lead to a payload with the overall
 * money, the share count and that page's packet rows. Each row carries the packet's type, sender
 * name and avatar, text, a single image plus an image list, and its count.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gRedPackets/sendOutList (SendOutRedPacketService.getSendOutRedPacket), 20 a page.
 */
public class SendOutRedPacketBean {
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
         * money: all the user sent; num: how many people got a share.
         */
        public static class DataBean {
            /**
             * money is decimal text and num an int, so they can't be combined without parsing
             * money first.
             */
            private String money;
            private int num;
            private List<GRedPacketsModelsBean> gRedPacketsModels;

            public String getMoney() {
                return money;
            }

            public int getNum() {
                return num;
            }

            public List<GRedPacketsModelsBean> getGRedPacketsModels() {
                return gRedPacketsModels;
            }

            /**
             * packetsType: 3 normal, 4 wish. packetsImgList: image URLs separated by commas.
             */
            public static class GRedPacketsModelsBean {
                private int id;
                /**
                 * Defaults to 0 when absent, matching neither 3 nor 4.
                 */
                private int packetsType;
                private String userName;
                private String userImg;
                private String packetsContent;
                private String packetsImg;
                /**
                 * "u1,u2".split(",") gives two URLs, while an empty string splits into one empty
                 * element, so blanks need filtering before images are loaded.
                 */
                private String packetsImgList;
                /**
                 * Read as sent; nothing here ties it to num on the payload.
                 */
                private int packetsNum;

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

                public String getPacketsContent() {
                    return packetsContent;
                }

                public String getPacketsImg() {
                    return packetsImg;
                }

                public String getPacketsImgList() {
                    return packetsImgList;
                }

                public int getPacketsNum() {
                    return packetsNum;
                }
            }
        }
    }
}
