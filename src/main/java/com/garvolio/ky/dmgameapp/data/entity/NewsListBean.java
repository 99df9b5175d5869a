package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 新闻列表数据模型
 * Only its item type is used, by GameNewsListBean.
 */

public class NewsListBean {

    public static class ChannelEntity {

        public static class HtmlEntity {
        }
    }
}
