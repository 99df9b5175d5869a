package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.OccupyGridBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface OccupyService {
    /**
     * Orders a grid cell (longitude = row, latitude = column) for an ad red packet, paid through WeChat.
     * packetsName and packetsUrl are always empty in the app. coverUrl and imgUrls arrive URL-encoded already.
     */
    @POST("gGrid/occupy")
    Observable<OccupyGridBean> occupyGrid(@Query("token") String token,
                                          @Query("sign") String sign,
                                          @Query("requestTime") String requestTime,
                                          @Query("longitude") int longitude,
                                          @Query("latitude") int latitude,
                                          @Query("packetsName") String packetsName,
                                          @Query("content") String content,
                                          @Query("packetsUrl") String packetsUrl,
                                          @Query(value = "coverUrl", encoded = true) String coverUrl,
                                          @Query(value = "imgUrls", encoded = true) String imgUrls,
                                          @Query("address") String address,
                                          @Query("days") String days);
}
