/*
 * Parses the details of a packet the user sent: two status layers lead to a payload with the
 * packet, its likes, its comments, and the count and avatars of those who opened it. Unlike the
 * open-packet reply there is no per-user share, and nothing here is Serializable, so this tree
 * can't go into an Intent extra or Bundle as it stands. Its nested classes share names with the
 * open-packet ones but are separate types.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gRedPackets/sendOutInfo (SendOutRedPacketInfoService.getSendOutRedPacketInfo): a packet the user sent.
 */
public class SendOutRedPacketInfoBean {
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
            /**
             * A plain count as sent; it is not checked against the size of userImps.
             */
            private int receivePacketsNum;
            private List<String> userImps;
            private GRedPacketsModelBean gRedPacketsModel;
            private MapLikeBean mapLike;
            /**
             * Only the count of comments carries meaning, since each element parses to a fieldless
             * object.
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

            public MapLikeBean getMapLike() {
                return mapLike;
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
                private String packetsImg;
                /**
                 * Comma separated, so "a,b" gives two URLs, while an empty string gives one empty
                 * element.
                 */
                private String packetsImgList;
                /**
                 * Stays 0 when absent, outside 1 to 4.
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

                public String getPacketsImg() {
                    return packetsImg;
                }

                public String getPacketsImgList() {
                    return packetsImgList;
                }

                public int getPacketsRange() {
                    return packetsRange;
                }
            }

            public static class MapLikeBean {
                /**
                 * 0 when likeNum is missing, and the whole MapLikeBean is null when mapLike is
                 * missing.
                 */
                private int likeNum;

                public int getLikeNum() {
                    return likeNum;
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
