package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gGrid/price (GridPriceService.getGridPrice).
 */
public class GridPriceBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private String context;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One row of the grid: the price of each of its four cells.
         */
        public static class DataBean {
            private String facadeRent;

            public String getFacadeRent() {
                return facadeRent;
            }
        }
    }
}
