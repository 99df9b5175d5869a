/*
 * Video list model for one game. It reuses the video item type from VideoListBean.
 */
package com.garvolio.ky.dmgameapp.data.entity;

import com.garvolio.ky.dmgameapp.base.BaseEntity;

import java.util.List;

/**
 * 游戏专区视频列表数据模型
 */

public class GameVideoBean extends BaseEntity {

    /**
     * The total row count is an int here.
     */
    private int totalrow;

    private List<VideoListBean.VideoBean> html;

    public int getTotalrow() {
        return totalrow;
    }


    public List<VideoListBean.VideoBean> getHtml() {
        return html;
    }

}
