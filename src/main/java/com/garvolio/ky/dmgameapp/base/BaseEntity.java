package com.garvolio.ky.dmgameapp.base;

/**
 * Common part of the forum server's replies: code 1 means success, msg explains a failure.
 */
public class BaseEntity {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
