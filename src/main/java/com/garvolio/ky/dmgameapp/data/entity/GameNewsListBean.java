/*
 * Article list model for one game. It reuses the news list item type and exposes only getters.
 */
package com.garvolio.ky.dmgameapp.data.entity;

import com.garvolio.ky.dmgameapp.base.BaseEntity;

import java.util.List;

/**
 * 游戏文章列表数据模型
 */

public class GameNewsListBean extends BaseEntity {

    /**
     * The total row count is kept as a String here, unlike the int used in GameVideoBean.
     */
    private String totalrow;

    private List<NewsListBean.ChannelEntity.HtmlEntity> html;



    public String getTotalrow() {
        return totalrow;
    }



    public List<NewsListBean.ChannelEntity.HtmlEntity> getHtml() {
        return html;
    }

}
