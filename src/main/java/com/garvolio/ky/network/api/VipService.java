package com.garvolio.ky.network.api;

/**
 * Service of http://vip.bilibili.com/. RetrofitHelper can create it, but the app calls nothing on it.
 */
public interface VipService {
}
