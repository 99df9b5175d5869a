package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 论坛帖子列表数据模型
 * The contract hands on only its html items.
 */

public class ForumListBean {

    public static class HtmlBean {
    }
}
