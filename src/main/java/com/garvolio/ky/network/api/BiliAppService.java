package com.garvolio.ky.network.api;

/**
 * Service of http://app.bilibili.com/. RetrofitHelper can create it, but the app calls nothing on it.
 */
public interface BiliAppService {
}
