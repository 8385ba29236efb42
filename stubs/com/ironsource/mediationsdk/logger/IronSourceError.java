package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for IronSource's error report: a code and a message.
 */
public class IronSourceError {

    public static final int ERROR_NO_FILL = 509;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
