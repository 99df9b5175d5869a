package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.BuyRecordBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface BuyRecordService {
    /**
     * The cities the user bought, 20 a page.
     */
    @POST("gCity/buyRecord")
    Observable<BuyRecordBean> getBuyRecord(@Query("token") String token,
                                           @Query("sign") String sign,
                                           @Query("requestTime") String requestTime,
                                           @Query("page") int page);
}
