package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.SituationBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface SituationService {
    /**
     * Who got a share of a red packet, 20 a page.
     */
    @POST("gRedPackets/situation")
    Observable<SituationBean> getSituation(@Query("token") String token,
                                           @Query("sign") String sign,
                                           @Query("requestTime") String requestTime,
                                           @Query("page") int page,
                                           @Query("packetId") int packetId);
}
