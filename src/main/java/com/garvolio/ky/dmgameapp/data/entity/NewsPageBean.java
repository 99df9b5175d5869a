package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 新闻分页数据模型
 */

public class NewsPageBean {
}
