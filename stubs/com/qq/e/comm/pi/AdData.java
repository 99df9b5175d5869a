/*
 * Stand-in for the GDT (Tencent ads) SDK: what an express ad shows.
 */
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    /** The player of a video ad (getProperty gives none for the stand-in's image ads). */
    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
