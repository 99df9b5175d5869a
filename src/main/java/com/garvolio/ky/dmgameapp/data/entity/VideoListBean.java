package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 视频列表数据模型
 * Only its item type is used, by GameVideoBean.
 */

public class VideoListBean {

    public static class VideoBean {
    }
}
