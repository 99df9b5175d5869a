/*
 * Posts a request for an upload token through one shared AsyncHttpClient, with the stored user
 * token and the current time in milliseconds in the query string.
 */
package com.garvolio.ky.network;

import com.garvolio.ky.utils.SharePreferenceUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class BaseClient {
    /**
     * A single client, created when the class loads, serves every call.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static final String URL_GET_OSS = "https://citygame.example/garp/gUser/uploadToken?";

    public static void getToken(RequestParams params, TextHttpResponseHandler responseHandler) {
        client.post(URL_GET_OSS +
            "token="+ SharePreferenceUtil.getStringSP("userToken","")+
             "&sign=" +
            "&requestTime="+System.currentTimeMillis(), params, responseHandler);
    }

}
