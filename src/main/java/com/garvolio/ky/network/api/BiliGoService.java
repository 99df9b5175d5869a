package com.garvolio.ky.network.api;

/**
 * Service of http://bilibili-service.daoapp.io/. RetrofitHelper can create it, but the app calls nothing on it.
 */
public interface BiliGoService {
}
