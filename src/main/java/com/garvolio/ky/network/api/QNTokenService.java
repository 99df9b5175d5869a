package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.QNTokenBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface QNTokenService {
    /**
     * The Qiniu upload token.
     */
    @POST("gUser/uploadToken")
    Observable<QNTokenBean> getQNToken(@Query("token") String token,
                                       @Query("sign") String sign,
                                       @Query("requestTime") String requestTime);
}
