/*
 * Parses search results through two status layers into rows of title, address and a nested
 * location pair.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gCity/search (SearchService.getSearchList): places matching a keyword in a city.
 */
public class SearchBean {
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
         * lat and lng are Strings: they are passed on as String extras.
         */
        public static class DataBean {
            private String title;
            private String address;
            /**
             * Null when a row has no location, so getLocation() needs a check before getLat().
             */
            private LocationBean location;

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {
                /**
                 * These are text, not numbers: turning them into coordinates needs
                 * Double.parseDouble, which throws NullPointerException on null and
                 * NumberFormatException on malformed text such as an empty string.
                 */
                private String lat;
                private String lng;

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }
            }
        }
    }
}
