package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.ResultBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface ReportService {
    /**
     * Reports a red packet: reportType 1-5 is the reason picked, content the user's words.
     */
    @POST("gRedPackets/report")
    Observable<ResultBean> getReport(@Query("token") String token,
                                     @Query("sign") String sign,
                                     @Query("requestTime") String requestTime,
                                     @Query("userId") String userId,
                                     @Query("reportType") int reportType,
                                     @Query("content") String content);
}
