package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GoWithdrawalBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface GoWinthdrawalService {
    /**
     * Asks to sell shares (gushu) for money.
     */
    @POST("gWallet/withdrawal")
    Observable<GoWithdrawalBean> goWinthdrawal(@Query("token") String token,
                                               @Query("sign") String sign,
                                               @Query("requestTime") String requestTime,
                                               @Query("gushu") int gushu);
}
