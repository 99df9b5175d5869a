package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.SendRedPacketRecordBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface SendRedPacketRecordService {
    /**
     * The user's paid red packet orders, 20 a page.
     */
    @POST("gWallet/sendRecord")
    Observable<SendRedPacketRecordBean> getSendRedPacketRecord(@Query("token") String token,
                                                               @Query("sign") String sign,
                                                               @Query("requestTime") String requestTime,
                                                               @Query("page") int page);
}
