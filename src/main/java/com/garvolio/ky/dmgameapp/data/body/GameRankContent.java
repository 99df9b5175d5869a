/*
 * Request body for a paged rank query for one uid, signed with MD5.
 */
package com.garvolio.ky.dmgameapp.data.body;

import com.stx.core.utils.StringUtils;

/**
 * 请求参数
 */

public class GameRankContent {
    private int pagesize = 10;
    private int page = 1;
    private String sign = "";
    private String uid = "";
    private long time ;

    public GameRankContent(int page, String uid) {
        this.page = page;
        this.uid = uid;
        time = System.currentTimeMillis();
        // The text is built as uid, then 10, page and time. For example, uid "7" and page 1 give
        // "7101" followed by the time. A null uid is hashed as "null".
        sign = StringUtils.getMD5(uid + "" + pagesize + page + time);
    }
}
