/*
 * Request body that carries only a timestamp and its MD5 sign.
 */
package com.garvolio.ky.dmgameapp.data.body;

import com.stx.core.utils.StringUtils;

/**
 * 请求参数
 */

public class GameContent {
    private String sign = "";
    private long time = System.currentTimeMillis();

    public GameContent() {
        // Field initializers run before this body, so the sign hashes the same time that is
        // stored.
        sign = StringUtils.getMD5(time + "");
    }
}
