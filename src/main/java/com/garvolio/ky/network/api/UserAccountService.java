package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.UserAccountBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface UserAccountService {
    /**
     * The user's bound withdrawal account.
     */
    @POST("gWallet/account")
    Observable<UserAccountBean> getUserAccount(@Query("token") String token,
                                               @Query("sign") String sign,
                                               @Query("requestTime") String requestTime);
}
