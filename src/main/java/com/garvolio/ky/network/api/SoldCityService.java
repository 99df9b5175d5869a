package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.SoldCityBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface SoldCityService {
    /**
     * The user's cities that others bought, 20 a page.
     */
    @POST("gCity/soldList")
    Observable<SoldCityBean> getSoldCity(@Query("token") String token,
                                         @Query("sign") String sign,
                                         @Query("requestTime") String requestTime,
                                         @Query("page") int page);
}
