package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.ResultBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface ChangeCityPriceService {
    /**
     * Sets whether an owned city is for sale and at which price: priceType "1" high (120%),
     * "2" low (80%), "3" normal; isSell 0 takes it off sale. price is always empty in the app.
     */
    @POST("gCity/changePrice")
    Observable<ResultBean> changeCityPrice(@Query("token") String token,
                                           @Query("sign") String sign,
                                           @Query("requestTime") String requestTime,
                                           @Query("address") String address,
                                           @Query("isSell") int isSell,
                                           @Query("priceType") String priceType,
                                           @Query("price") String price);
}
