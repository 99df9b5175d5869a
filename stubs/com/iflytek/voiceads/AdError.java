/*
 * Stand-in for the iFlytek voiceads SDK: why no ad was loaded.
 */
package com.iflytek.voiceads;

public class AdError {
    private final int errorCode;
    private final String errorDescription;

    AdError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
