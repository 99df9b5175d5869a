/*
 * Gson model of one page of forum comments, which MainActivity1 shows as "username：content" lines.
 */
package com.garvolio.ky.dmgameapp.data.entity;

import com.garvolio.ky.dmgameapp.base.BaseEntity;

import java.util.List;

/**
 * 评论列表数据模型
 */

public class CommentListBean extends BaseEntity {

    /**
     * One page of comments, 10 at most.
     */
    private List<HtmlEntity> html;

    /**
     * Null when the reply has no html field.
     */
    public List<HtmlEntity> getHtml() {
        return html;
    }

    public static class HtmlEntity {

        private String username;

        private String content;

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }
    }
}
