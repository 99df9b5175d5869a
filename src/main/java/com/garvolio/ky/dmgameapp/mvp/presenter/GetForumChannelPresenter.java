/*
 * Fetches forum channels by posting a Gson-serialized CommonContentBean built with "groups" to the
 * forum endpoint through OkHttpUtils, then parses the string reply into ForumChannelListBean. A
 * success code with a non-null html list goes to getChannelSuccess; any other code goes to
 * getChanelFailed with the server message or a fallback. Loading is shown in onBefore and hidden
 * in onAfter.
 */
package com.garvolio.ky.dmgameapp.mvp.presenter;

import android.text.TextUtils;

import com.garvolio.ky.dmgameapp.config.Constants;
import com.garvolio.ky.dmgameapp.data.entity.CommonContentBean;
import com.garvolio.ky.dmgameapp.data.entity.ForumChannelListBean;
import com.garvolio.ky.dmgameapp.mvp.contract.GetForumChannelContract;
import com.stx.core.mvp.BasePresenter;
import com.stx.core.utils.GsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class GetForumChannelPresenter extends BasePresenter<GetForumChannelContract.getChannelListView>
        implements GetForumChannelContract.getChanelModel {
    @Override
    public void getChannelList() {
        if (getView() == null) {
            return;
        }

        CommonContentBean contentBean = new CommonContentBean("groups");
        OkHttpUtils.postString()
                .content(GsonUtil.newGson().toJson(contentBean))
                .url("http://bbs.forum.example/api/mobileapp/index.php")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors pass the exception message straight to the view.
                        getView().getChanelFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty reply is neither parsed nor reported as success or failure.
                        if (!TextUtils.isEmpty(response)) {

                            ForumChannelListBean bean = GsonUtil.newGson().fromJson(response, ForumChannelListBean.class);
                            if (bean.getCode() == Constants.SERVER_SUCCESS) {
                                // A success code without html delivers nothing to the view.
                                if (bean.getHtml() != null)
                                    getView().getChannelSuccess(bean.getHtml());
                            } else {
                                // Loading is hidden here before the failure call as well as in
                                // onAfter.
                                getView().hideLoading();
                                // Example: a code other than success with an empty msg shows the
                                // built-in retry text instead.
                                getView().getChanelFailed(TextUtils.isEmpty(bean.getMsg()) ? "服务器请求失败，请重试" : bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        getView().hideLoading();
                    }
                });
    }
}
