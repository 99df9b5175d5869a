package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GridPriceBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface GridPriceService {
    /**
     * The price of each row of the city grid.
     */
    @POST("gGrid/price")
    Observable<GridPriceBean> getGridPrice(@Query("token") String token,
                                           @Query("sign") String sign,
                                           @Query("requestTime") String requestTime);
}
