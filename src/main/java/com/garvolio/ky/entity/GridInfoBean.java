/*
 * Gson model of a city grid's occupied cells: each entry gives the cell's row and column, its
 * review state and its image.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gGrid/info (GridPriceinfoService.getGridInfo): the occupied cells of a city's grid.
 */
public class GridInfoBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * code and context have no getters, so only the list can be read.
         */
        private int code;
        private String context;
        /**
         * Null when the reply has no data field; an empty list means no occupied cells.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * longitude is the grid row, latitude the column. packetsExamine: 1 shown, 2 in review.
         */
        public static class DataBean {
            private int id;
            private int longitude;
            private int latitude;
            private int packetsExamine;
            private String packetsImg;

            public int getId() {
                return id;
            }

            public int getLongitude() {
                return longitude;
            }

            public int getLatitude() {
                return latitude;
            }

            public int getPacketsExamine() {
                return packetsExamine;
            }

            public String getPacketsImg() {
                return packetsImg;
            }
        }
    }
}
