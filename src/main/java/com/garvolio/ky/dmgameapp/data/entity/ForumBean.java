package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 论坛数据模型
 */

public class ForumBean {
}
