/*
 * The wallet reply nests ret and msg, then code and context, then a DataBean with the balance, a
 * rate and a stock figure, all as text. It also holds a list of price history points, each a ratio
 * with its time.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gWallet/info (WalletInfoService.getWalletInfo).
 */
public class WalletInfoBean {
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
            private String money;
            private String rate;
            private String stock;
            /**
             * One entry per history point, in the order the server sends them; nothing here sorts
             * the list.
             */
            private List<GStockRatioModelsBean> gStockRatioModels;

            public String getMoney() {
                return money;
            }

            public String getRate() {
                return rate;
            }

            public String getStock() {
                return stock;
            }

            public List<GStockRatioModelsBean> getGStockRatioModels() {
                return gStockRatioModels;
            }

            /**
             * One point of the share price history; createTime is "yyyy-MM-dd HH:mm:ss".
             */
            public static class GStockRatioModelsBean {
                /**
                 * A String like the other figures, so a chart or a sum must parse it to a number
                 * first.
                 */
                private String ratio;
                private String createTime;

                public String getRatio() {
                    return ratio;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
