/*
 * Adapter over TaskObserver that adds empty onStart and onCompleted hooks for subclasses to
 * override.
 */
package com.garvolio.ky.dmgameapp.data.callback;

/**
 * 获取数据回调
 */

public abstract class LoadTaskCallback<T> implements TaskObserver<T> {

    public void onStart() {

    }

    public void onCompleted() {

    }

}
