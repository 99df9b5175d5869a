package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.PayBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface PayService {
    /**
     * Orders a paid red packet (packetsType "3" normal, "4" wish), paid through WeChat.
     * packetsName and packetsUrl are always empty in the app. coverUrl and imgUrls arrive URL-encoded already.
     */
    @POST("gRedPackets/pay")
    Observable<PayBean> getPay(@Query("sign") String sign,
                               @Query("requestTime") String requestTime,
                               @Query("token") String token,
                               @Query("lng") String lng,
                               @Query("lat") String lat,
                               @Query("packetsName") String packetsName,
                               @Query("content") String content,
                               @Query("packetsUrl") String packetsUrl,
                               @Query(value = "coverUrl", encoded = true) String coverUrl,
                               @Query(value = "imgUrls", encoded = true) String imgUrls,
                               @Query("money") double money,
                               @Query("num") int num,
                               @Query("range") String range,
                               @Query("packetsType") String packetsType);
}
