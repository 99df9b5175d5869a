/*
 * Pairs a username and password login request with View callbacks receiving a UserInfoBean on
 * success or a failure message, plus loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.UserInfoBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface LoginContract {
    interface loginModel extends IModel {
        void login(String username, String password);
    }

    interface loginView extends IView {
        void hideLoading();

        void showLoading();

        void loginSuccess(UserInfoBean user);

        void loginFailed(String msg);
    }
}
