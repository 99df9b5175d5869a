/*
 * Holds the server result codes, where 1 is success and 0 is failure, and three fixed identifier
 * strings used elsewhere.
 */
package com.garvolio.ky.dmgameapp.config;

public class Constants {
    public static final int SERVER_SUCCESS = 1;
    public static final int SERVER_FAILED = 0;

    public static final String APPID = "YOUR_APP_ID";
    public static final String NativePosID = "YOUR_NATIVE_POS_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
}
