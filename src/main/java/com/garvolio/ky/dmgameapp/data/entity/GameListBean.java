package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 游戏列表数据模型
 */

public class GameListBean {
}
