/*
 * Request body for a paged, ordered game list query, signed with an MD5 hash of its fields.
 */
package com.garvolio.ky.dmgameapp.data.body;

import com.stx.core.utils.StringUtils;

/**
 * 请求参数
 */

public class GameClassifyContent {
    private int pagesize = 10;
    private int page = 1;
    private String sign = "";
    private long time = System.currentTimeMillis();
    private int order;

    public GameClassifyContent(int page,int order) {
        // The parameters are used directly, so assigning the fields afterwards does not change the
        // hash. Because the first operand is a String, the numbers are joined as text. For
        // example, page 2 and order 1 give "1021" followed by the time.
        sign = StringUtils.getMD5(String.valueOf(pagesize) + page + order + time);
        this.page = page;
        this.order = order;
    }
}
