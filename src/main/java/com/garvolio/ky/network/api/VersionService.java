package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.VersionBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface VersionService {
    /**
     * The current app version, for UpdateDialog.
     */
    @POST("gUser/version")
    Observable<VersionBean> getVersionCode(@Query("token") String token,
                                           @Query("sign") String sign,
                                           @Query("requestTime") String requestTime);
}
