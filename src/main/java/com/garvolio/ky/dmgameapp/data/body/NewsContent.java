/*
 * Request body for a paged news list. Its sign hashes the page size, the page and the time.
 */
package com.garvolio.ky.dmgameapp.data.body;

import com.stx.core.utils.StringUtils;

/**
 * 请求参数
 */

public class NewsContent {
    private int pagesize = 10;
    private int page = 1;
    private String sign = "";
    private long time = System.currentTimeMillis();

    public NewsContent(int page) {
        // The parameter is used here before the field is assigned. For example, page 3 hashes
        // "103" followed by the time.
        sign = StringUtils.getMD5(String.valueOf(pagesize) + page + time);
        this.page = page;
    }
}
