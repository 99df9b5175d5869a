package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GridInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface GridPriceinfoService {
    /**
     * The occupied cells of the grid of a city.
     */
    @POST("gGrid/info")
    Observable<GridInfoBean> getGridInfo(@Query("token") String token,
                                         @Query("sign") String sign,
                                         @Query("requestTime") String requestTime,
                                         @Query("address") String address);
}
