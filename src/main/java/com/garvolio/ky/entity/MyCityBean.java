/*
 * Parses the user's owned cities: two status layers lead to a payload that pairs one income
 * summary with a list of city rows. getCode() on the inner layer is exposed so the owned case can
 * be told from the none case before getData() is read. Any part the reply omits stays null.
 */
package com.garvolio.ky.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of gCity/myCity (MyCityService.getMyCity).
 */
public class MyCityBean {
    private int ret;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * code 1 = the user owns cities, 28 = none.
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

        public static class DataBean {
            private GCityOwnerIncomeModelBean gCityOwnerIncomeModel;
            private List<GCityOwnerModelsBean> gCityOwnerModels;

            public GCityOwnerIncomeModelBean getGCityOwnerIncomeModel() {
                return gCityOwnerIncomeModel;
            }

            public List<GCityOwnerModelsBean> getGCityOwnerModels() {
                return gCityOwnerModels;
            }

            public static class GCityOwnerIncomeModelBean {
                /**
                 * The money is text while the two stock counts are int, so the money keeps its
                 * server decimals and the counts are whole numbers.
                 */
                private String allCityOwnerMoney;
                private int dayIncomeStock;
                private int allIncomeStock;

                public String getAllCityOwnerMoney() {
                    return allCityOwnerMoney;
                }

                public int getDayIncomeStock() {
                    return dayIncomeStock;
                }

                public int getAllIncomeStock() {
                    return allIncomeStock;
                }
            }

            /**
             * Handed to OwnedCityFragment in its arguments, so it is Serializable.
             */
            public static class GCityOwnerModelsBean implements Serializable {
                /**
                 * Every field added here must itself be Serializable, as String is, or writing the
                 * row into fragment arguments fails at run time.
                 */
                private String cityAddress;
                private String ownerPrice;
                private String sellOwnerPrice;

                public String getCityAddress() {
                    return cityAddress;
                }

                public String getOwnerPrice() {
                    return ownerPrice;
                }

                public String getSellOwnerPrice() {
                    return sellOwnerPrice;
                }
            }
        }
    }
}
