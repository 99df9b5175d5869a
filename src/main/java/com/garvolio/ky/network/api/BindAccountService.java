package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.BindAccountBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface BindAccountService {
    /**
     * Binds the withdrawal account: qRcodeType 1 WeChat, 2 Alipay; type 0 first bind, 1 change.
     */
    @POST("gWallet/bindAccount")
    Observable<BindAccountBean> bindWithdrawalAccount(@Query("token") String token,
                                                      @Query("sign") String sign,
                                                      @Query("requestTime") String requestTime,
                                                      @Query("qRcodeUrl") String qRcodeUrl,
                                                      @Query("account") String account,
                                                      @Query("qRcodeType") int qRcodeType,
                                                      @Query("type") int type);
}
