/*
 * The reply nests ret and msg, then code and context, then a DataBean wrapping the list of
 * withdrawals. Each withdrawal carries its amount, a note, an integer status and its creation
 * time.
 */
package com.garvolio.ky.entity;

import java.util.List;

/**
 * Reply of gWallet/withdrawalRecord (WithdrawalRecordService.getWithdrawalRecord), 20 a page.
 */
public class WithdrawalRecordBean {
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
            private List<GUserWithdrawalsModelsBean> gUserWithdrawalsModels;

            public List<GUserWithdrawalsModelsBean> getGUserWithdrawalsModels() {
                return gUserWithdrawalsModels;
            }

            /**
             * status: 1 approved, 2 not reviewed yet, 0 refused and refunded. note is "" when there is none.
             */
            public static class GUserWithdrawalsModelsBean {
                private String money;
                private String note;
                /**
                 * An int, so a reply that leaves status out keeps Java's default 0, which the rule
                 * above reads as refused. Compare against all three codes rather than treating
                 * every value other than 1 as pending.
                 */
                private int status;
                private String createTime;

                public String getMoney() {
                    return money;
                }

                public String getNote() {
                    return note;
                }

                public int getStatus() {
                    return status;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
