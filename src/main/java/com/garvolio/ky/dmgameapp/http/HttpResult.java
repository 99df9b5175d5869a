/*
 * Generic response envelope with a server message, an integer code and a typed data payload;
 * isHttpSuccess reports whether the code matches the success constant.
 */
package com.garvolio.ky.dmgameapp.http;

import com.garvolio.ky.dmgameapp.config.Constants;

/**
 * 定义Api 返回的共同格式
 */
@SuppressWarnings("WeakerAccess")
public class HttpResult<T> extends BaseResponse {

    private String msg; //返回的消息
    public int code;    //服务器返回码   1：成功
    private T data;     //返回的数据

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Only the code is compared; msg and data play no part.
     */
    public boolean isHttpSuccess() {
        return code == Constants.SERVER_SUCCESS;
    }

    public T getData() {
        return data;
    }
}
