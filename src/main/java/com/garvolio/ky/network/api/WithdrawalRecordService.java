package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.WithdrawalRecordBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface WithdrawalRecordService {
    /**
     * The user's withdrawals, 20 a page.
     */
    @POST("gWallet/withdrawalRecord")
    Observable<WithdrawalRecordBean> getWithdrawalRecord(@Query("token") String token,
                                                         @Query("sign") String sign,
                                                         @Query("requestTime") String requestTime,
                                                         @Query("page") int page);
}
