package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 评论列表数据模型
 */

public class CommentListBean {
}
