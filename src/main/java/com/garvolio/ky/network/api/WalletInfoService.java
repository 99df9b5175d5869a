package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.WalletInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface WalletInfoService {
    /**
     * The user's wallet and the share price history.
     */
    @POST("gWallet/info")
    Observable<WalletInfoBean> getWalletInfo(@Query("token") String token,
                                             @Query("sign") String sign,
                                             @Query("requestTime") String requestTime);
}
