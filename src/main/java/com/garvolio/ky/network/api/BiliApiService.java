package com.garvolio.ky.network.api;

/**
 * Service of http://api.bilibili.cn/. RetrofitHelper can create it, but the app calls nothing on it.
 */
public interface BiliApiService {
}
