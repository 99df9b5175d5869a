package com.garvolio.ky.network.api;

/**
 * Service of http://space.bilibili.com/. RetrofitHelper can create it, but the app calls nothing on it.
 */
public interface UserService {
}
