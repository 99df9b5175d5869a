package com.garvolio.ky.dmgameapp.http;

import java.io.Serializable;

/**
 * 定义Api 返回的共同格式
 */
@SuppressWarnings("WeakerAccess")
public class BaseResponse implements Serializable {
}
