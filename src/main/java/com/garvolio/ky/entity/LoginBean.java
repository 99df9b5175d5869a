/*
 * Carries the login reply through two status layers down to the user's profile; only the inner
 * layer exposes code and context, so the inner code is the status a caller can read.
 */
package com.garvolio.ky.entity;

/**
 * Reply of gUser/login (LoginService.getLogin). code 1 = logged in.
 */
public class LoginBean {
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

        public int getCode() {
            return code;
        }

        public String getContext() {
            return context;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * userRange is the red packet range level (1 = 1000 m, each level adds 500 m).
         */
        public static class DataBean {
            private int id;
            private String token;
            private String userName;
            private String userSex;
            private String userImg;
            private String userInvitationCode;
            /**
             * The radius in metres is 1000 + (userRange - 1) * 500, so level 3 gives 1000 + 2 *
             * 500 = 2000 m; a reply without the field leaves 0, below level 1.
             */
            private int userRange;

            public int getId() {
                return id;
            }

            public String getToken() {
                return token;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserSex() {
                return userSex;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserInvitationCode() {
                return userInvitationCode;
            }

            public int getUserRange() {
                return userRange;
            }
        }
    }
}
