/*
 * Shared request parameters, an app id and a page number, both fixed at construction.
 */
package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 请求参数公共部分
 */

public class NewsContentBean {
    private String appid;
    private int page;

    public NewsContentBean(String appid, int page) {
        this.appid = appid;
        this.page = page;
    }
}
