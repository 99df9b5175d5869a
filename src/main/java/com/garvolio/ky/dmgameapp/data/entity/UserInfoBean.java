package com.garvolio.ky.dmgameapp.data.entity;

/**
 * 用户信息数据模型
 */

public class UserInfoBean {
}
