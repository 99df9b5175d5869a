package com.garvolio.ky.network;

import com.garvolio.ky.utils.SharePreferenceUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class BaseClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static final String URL_GET_OSS = "http://citygame.example/garp/gUser/uploadToken?"+
            "token="+ SharePreferenceUtil.getStringSP("userToken","")+
             "&sign=" +
            "&requestTime="+System.currentTimeMillis();

    public static void getToken(RequestParams params, TextHttpResponseHandler responseHandler) {
        client.post(URL_GET_OSS.replaceFirst("token=[^&]*&", "token=" + SharePreferenceUtil.getStringSP("userToken", "") + "&"), params, responseHandler);
    }

}
