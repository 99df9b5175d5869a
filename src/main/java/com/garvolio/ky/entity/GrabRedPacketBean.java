package com.garvolio.ky.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of gRedPackets/grabList (GrabRedPacketService.getGrabRedPacket): today's timed red packets.
 * Passed whole as the "data2" extra, so every class here is Serializable.
 */
public class GrabRedPacketBean implements Serializable {
    private int ret;
    private String msg;
    private DataBeanX data;

    public int getRet() {
        return ret;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private int code;
        private String context;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * packetsTop: 1 morning, 3 afternoon, 2 night. startTime is "yyyy-MM-dd HH:mm:ss".
         */
        public static class DataBean implements Serializable {
            private int id;
            private String packetsName;
            private int packetsTop;
            private String startTime;

            public int getId() {
                return id;
            }

            public String getPacketsName() {
                return packetsName;
            }

            public int getPacketsTop() {
                return packetsTop;
            }

            public String getStartTime() {
                return startTime;
            }
        }
    }
}
