/*
 * Runtime exception that carries an integer error code alongside its message; UNKNOWN and
 * PARSE_ERROR are predefined codes.
 */
package com.garvolio.ky.dmgameapp.http;

/**
 * 统一的API异常类 对错误码进行统一处理
 */

public class ApiException extends RuntimeException {
    public static final int UNKNOWN = 1000;
    public final static int PARSE_ERROR = 1001;//解析错误
    private String errorMsg;
    /**
     * The UNKNOWN default is always replaced, since the only constructor assigns errCode.
     */
    private int errCode = UNKNOWN;

    public ApiException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.errorMsg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
