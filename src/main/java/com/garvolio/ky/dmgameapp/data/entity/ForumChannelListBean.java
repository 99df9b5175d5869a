package com.garvolio.ky.dmgameapp.data.entity;

import com.garvolio.ky.dmgameapp.base.BaseEntity;

import java.util.List;

/**
 * 论坛版块列表数据模型
 */

public class ForumChannelListBean extends BaseEntity {

    /**
     * The channels; null when the server sends none.
     */
    private List<HtmlEntity> html;

    public List<HtmlEntity> getHtml() {
        return html;
    }

    public static class HtmlEntity {
    }
}
