package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.ResultBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface InputCodeService {
    /**
     * Submits the invitation code of the friend who invited the user.
     */
    @POST("gUser/invitationCode")
    Observable<ResultBean> submitCode(@Query("token") String token,
                                      @Query("sign") String sign,
                                      @Query("requestTime") String requestTime,
                                      @Query("invitationCode") String invitationCode);
}
