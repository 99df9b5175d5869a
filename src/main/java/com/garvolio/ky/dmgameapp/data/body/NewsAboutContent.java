/*
 * Request body for related items of an article URL. The page size is fixed and the body is signed
 * with MD5.
 */
package com.garvolio.ky.dmgameapp.data.body;

import com.stx.core.utils.StringUtils;

public class NewsAboutContent {

    private String arcurl;
    private int pagesize;
    private long time;
    private String sign = "";

    public NewsAboutContent(String arcurl) {
        this.arcurl = arcurl;
        pagesize = 3;
        time = System.currentTimeMillis();
        // The hashed text is the arcurl followed by 3 and then the current time.
        sign = StringUtils.getMD5(arcurl + pagesize + time);
    }
}
