/*
 * Parses the result of opening a packet, and of fetching its details, into one shared tree: outer
 * ret and msg, inner code and context, then a payload with the packet, the user's share, likes,
 * comments and the avatars of those who opened it. Because two replies share these classes,
 * adding, renaming or retyping a field changes how both parse. getCode() sits on the inner layer
 * so the outcome can be checked before getData() is read.
 */
package com.garvolio.ky.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of gRedPackets/open (OpenRedPacketService.getRedPacket) and gRedPackets/details
 * (GetTheDetailsService.getTheDetails).
 */
public class OpenRedPacketBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * code 1 = got a share, 16 and 18 = all taken, 35 = not started yet.
     */
    public static class DataBeanX {
        private int code;
        private String context;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * Passed as the "data" extra, so it and its parts are Serializable.
         */
        public static class DataBean implements Serializable {
            /**
             * Java serialization walks every non-transient field, so each nested type added here
             * must implement Serializable too, or writing the extra throws
             * NotSerializableException; the List fields also rely on the runtime list class being
             * serializable.
             */
            private int receivePacketsNum;
            private List<String> userImps;
            private GRedPacketsModelBean gRedPacketsModel;
            private GUserReceivePacketsModelBean gUserReceivePacketsModel;
            private MapLikeBean mapLike;
            /**
             * Only the size of this list matters, since GCommentModelsBean has no fields and each
             * comment parses to an empty object.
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
            public static class GRedPacketsModelBean implements Serializable {
                private int id;
                private String userName;
                private String userImg;
                private String packetsContent;
                private String packetsImg;
                /**
                 * Splitting on commas gives one URL per part, so "a,b,c" yields three;
                 * "".split(",") yields one empty string, not an empty array.
                 */
                private String packetsImgList;
                /**
                 * Stays 0 when absent, outside the documented 1 to 4.
                 */
                private int packetsRange;
                private int packetsTop;
                /**
                 * Kept as server text; nothing here parses or compares it.
                 */
                private String startTime;

                public int getId() {
                    return id;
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

                public int getPacketsRange() {
                    return packetsRange;
                }

                public int getPacketsTop() {
                    return packetsTop;
                }

                public String getStartTime() {
                    return startTime;
                }
            }

            /**
             * What the user got from the packet.
             */
            public static class GUserReceivePacketsModelBean implements Serializable {
                /**
                 * Money stays as decimal text so no float rounding enters, while receiveStock is a
                 * whole count.
                 */
                private String receiveMoney;
                private int receiveStock;
                private String advertiserImg;
                /**
                 * A plain int, read as sent with no range check here.
                 */
                private int advertiserType;
                private String advertiserUrl;

                public String getReceiveMoney() {
                    return receiveMoney;
                }

                public int getReceiveStock() {
                    return receiveStock;
                }

                public String getAdvertiserImg() {
                    return advertiserImg;
                }

                public int getAdvertiserType() {
                    return advertiserType;
                }

                public String getAdvertiserUrl() {
                    return advertiserUrl;
                }
            }

            public static class MapLikeBean implements Serializable {
                /**
                 * 0 when the reply omits the count, and the whole MapLikeBean is null when mapLike
                 * itself is missing.
                 */
                private int likeNum;

                public int getLikeNum() {
                    return likeNum;
                }
            }

            /**
             * Comments of the packet; the screens only check whether there are any.
             */
            public static class GCommentModelsBean implements Serializable {
            }
        }
    }
}
