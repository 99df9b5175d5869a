package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.MyCityBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface MyCityService {
    /**
     * The cities the user owns and their income.
     */
    @POST("gCity/myCity")
    Observable<MyCityBean> getMyCity(@Query("token") String token,
                                     @Query("sign") String sign,
                                     @Query("requestTime") String requestTime);
}
