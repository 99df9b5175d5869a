package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.LoginBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface LoginService {
    /**
     * Logs in with the WeChat account (userId is its open id); makes the user on the first login.
     * userSex: 1 male, 2 female, 3 unknown.
     */
    @POST("gUser/login")
    Observable<LoginBean> getLogin(@Query("userId") String userId,
                                   @Query("sign") String sign,
                                   @Query("requestTime") String requestTime,
                                   @Query("imei") String imei,
                                   @Query("userName") String userName,
                                   @Query("clientId") String clientId,
                                   @Query("userIcon") String userIcon,
                                   @Query("userSex") int userSex,
                                   @Query("address") String address);
}
