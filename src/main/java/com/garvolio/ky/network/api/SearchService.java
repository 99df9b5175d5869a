package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.SearchBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/). RetrofitHelper also creates it on a bilibili host,
 * where nothing calls it.
 */
public interface SearchService {
    /**
     * Places matching a keyword in a city.
     */
    @POST("gCity/search")
    Observable<SearchBean> getSearchList(@Query("token") String token,
                                         @Query("sign") String sign,
                                         @Query("requestTime") String requestTime,
                                         @Query("keyword") String keyword,
                                         @Query("city") String city);
}
