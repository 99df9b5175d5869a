package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GuoShenBean;

import retrofit2.http.GET;
import rx.Observable;

/**
 * okayapi service (http://hn1.api.okayapi.com/): the table row that says whether a store is
 * reviewing the app.
 */
public interface CheckingService {
    @GET("?s=App.Table.Get&model_name=guoshen&id=1")
    Observable<GuoShenBean> getCheckingState();
}
