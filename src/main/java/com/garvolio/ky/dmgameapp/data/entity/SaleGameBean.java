package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 发售游戏列表数据模型
 */

public class SaleGameBean {
}
