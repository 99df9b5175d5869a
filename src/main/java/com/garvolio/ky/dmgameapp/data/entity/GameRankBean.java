package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 游戏排行数据模型
 */

public class GameRankBean {
}
