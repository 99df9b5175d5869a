/*
 * Stand-in for the GDT (Tencent ads) SDK: the splash ad. The app only declares a field of this type.
 */
package com.qq.e.ads.splash;

public class SplashAD {
}
