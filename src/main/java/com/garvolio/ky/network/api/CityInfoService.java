package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.CityInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface CityInfoService {
    /**
     * The city of an address (province + city + district) and its price.
     */
    @POST("gCity/info")
    Observable<CityInfoBean> getCityInfo(@Query("token") String token,
                                         @Query("sign") String sign,
                                         @Query("requestTime") String requestTime,
                                         @Query("address") String address);
}
