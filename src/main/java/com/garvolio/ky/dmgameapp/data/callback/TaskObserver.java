/*
 * Callback contract: it receives either the loaded result or a failure message.
 */
package com.garvolio.ky.dmgameapp.data.callback;

public interface TaskObserver<T> {

    void onTaskLoaded(T tasks);

    void onDataNotAvailable(String msg);

}
