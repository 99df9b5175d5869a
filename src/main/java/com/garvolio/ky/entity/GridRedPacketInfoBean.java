/*
 * Models the reply for one occupied cell's packet as three nested levels: an outer ret and msg
 * status, an inner code and context status, then the payload. Only getters lead from
 * GridRedPacketInfoBean down to the payload, so a caller reads getData().getData() and must
 * null-check each step, since any object the reply omits stays null. The nested types share names
 * with those in the open-packet and sent-packet replies but are separate classes, so instances
 * can't be passed between them.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gGrid/redPacketInfo (GridRedPacketInfoService.getGridRedPacket): the red packet of an occupied grid cell.
 */
public class GridRedPacketInfoBean {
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

        public static class DataBean {
            private int receivePacketsNum;
            /**
             * Each entry is one string as sent; the list is null, not empty, when the reply leaves
             * it out.
             */
            private List<String> userImps;
            private GRedPacketsModelBean gRedPacketsModel;
            private GUserReceivePacketsModelBean gUserReceivePacketsModel;
            /**
             * Only the size of this list carries meaning, because GCommentModelsBean declares no
             * fields and every comment object parses to an empty instance.
             */
            private List<GCommentModelsBean> gCommentModels;

            public int getReceivePacketsNum() {
                return receivePacketsNum;
            }

            public List<String> getUserImps() {
                return userImps;
            }

            public GRedPacketsModelBean getGRedPacketsModel() {
                return gRedPacketsModel;
            }

            public GUserReceivePacketsModelBean getGUserReceivePacketsModel() {
                return gUserReceivePacketsModel;
            }

            public List<GCommentModelsBean> getGCommentModels() {
                return gCommentModels;
            }

            /**
             * packetsImgList: image URLs separated by commas.
             * packetsRange: 1 country, 2 city, 3 district, 4 one kilometre.
             */
            public static class GRedPacketsModelBean {
                private String userName;
                private String userImg;
                private String packetsContent;
                private String packetsImgList;
                /**
                 * Left at 0 when the reply omits it, which is none of the four documented ranges.
                 */
                private int packetsRange;

                public String getUserName() {
                    return userName;
                }

                public String getUserImg() {
                    return userImg;
                }

                public String getPacketsContent() {
                    return packetsContent;
                }

                public String getPacketsImgList() {
                    return packetsImgList;
                }

                public int getPacketsRange() {
                    return packetsRange;
                }
            }

            /**
             * What the user got from the packet.
             */
            public static class GUserReceivePacketsModelBean {
                /**
                 * Money stays as the server's decimal text, so no float rounding enters before
                 * display.
                 */
                private String receiveMoney;
                private int receiveStock;

                public String getReceiveMoney() {
                    return receiveMoney;
                }

                public int getReceiveStock() {
                    return receiveStock;
                }
            }

            /**
             * Comments of the packet; the screens only check whether there are any.
             */
            public static class GCommentModelsBean {
            }
        }
    }
}
