/*
 * Gson model of the city-info reply: the city name, its address and the price to buy it, nested
 * under two data levels.
 */
package com.garvolio.ky.entity;

/**
 * Reply of gCity/info (CityInfoService.getCityInfo): the city of an address and its price.
 */
public class CityInfoBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * code and context have no getters, so callers go straight to data.
         */
        private int code;
        private String context;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String cityName;
            private String cityAddress;
            /**
             * The price is a string, so it must be parsed before any arithmetic.
             */
            private String sellOwnerPrice;

            public String getCityName() {
                return cityName;
            }

            public String getCityAddress() {
                return cityAddress;
            }

            public String getSellOwnerPrice() {
                return sellOwnerPrice;
            }
        }
    }
}
