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

    /**
     * One channel: its id and creation time name its comment list.
     */
    public static class HtmlEntity {

        private int id;

        private String name;

        private String created;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreated() {
            return created;
        }
    }
}
