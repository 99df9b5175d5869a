package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GetPoiBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface PoiService {
    /**
     * Places around a position, 20 a page.
     */
    @POST("gCity/poi")
    Observable<GetPoiBean> getPoi(@Query("token") String token,
                                  @Query("sign") String sign,
                                  @Query("requestTime") String requestTime,
                                  @Query("lat") String lat,
                                  @Query("lng") String lng,
                                  @Query("page") int page);
}
