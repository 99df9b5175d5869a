package com.garvolio.ky.utils;

/**
 * Runs each worker's doInBackground on a thread of its own.
 */
public class AsyncExecutor {

    public <T> void execute(final Worker<T> worker) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                worker.doInBackground();
            }
        }).start();
    }

    public static abstract class Worker<T> {
        protected abstract T doInBackground();
    }
}
