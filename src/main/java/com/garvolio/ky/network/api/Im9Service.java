package com.garvolio.ky.network.api;

/**
 * Service of http://www.im9.com/. RetrofitHelper can create it, but the app calls nothing on it.
 */
public interface Im9Service {
}
