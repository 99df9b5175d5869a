package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GuMoneyBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface GuMoneyService {
    /**
     * The current share price.
     */
    @POST("gWallet/guMoney")
    Observable<GuMoneyBean> getGuMoney(@Query("token") String token,
                                       @Query("sign") String sign,
                                       @Query("requestTime") String requestTime);
}
