/*
 * Gson model of the reply to grabbing a timed red packet. The outer envelope wraps a result code.
 * The payload holds how many shares were taken, the avatars of those who got one, the packet's
 * name and start time, the user's own share and the packet's comments.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gRedPackets/grab (CountDownRedPacketService.getGrabRedPacketInfo): grabbing a timed red packet.
 */
public class GrabRedPacketInfoBean {
    /**
     * ret and msg have no getters; the outcome is read from data's code.
     */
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
        /**
         * Only code and data have getters; context is filled by Gson but cannot be read.
         */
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
         * userImps: avatars of the users who got a share.
         */
        public static class DataBean {
            private int receivePacketsNum;
            private List<String> userImps;
            /**
             * The JSON keys must match these field names, with the leading lower-case g, because
             * Gson maps keys to fields by name; only the getters capitalise it.
             */
            private GRedPacketsModelBean gRedPacketsModel;
            private GUserReceivePacketsModelBean gUserReceivePacketsModel;
            /**
             * The elements have no fields, so Gson builds one empty object per comment and only
             * the list's size carries information.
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

            public static class GRedPacketsModelBean {
                private String packetsName;
                private String startTime;

                public String getPacketsName() {
                    return packetsName;
                }

                public String getStartTime() {
                    return startTime;
                }
            }

            /**
             * What the user got from the packet.
             */
            public static class GUserReceivePacketsModelBean {
                /**
                 * The amount is a string, while receiveStock is a whole number.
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
