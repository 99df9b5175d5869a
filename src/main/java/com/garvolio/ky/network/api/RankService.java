package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.RankBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/). RetrofitHelper also creates it on a bilibili host,
 * where nothing calls it.
 */
public interface RankService {
    /**
     * The withdrawal ranking (提现排行榜): users ranked by money withdrawn, for RankAdapter.
     */
    @POST("gWallet/rank")
    Observable<RankBean> getRanking(@Query("token") String token,
                                    @Query("sign") String sign,
                                    @Query("requestTime") String requestTime);
}
