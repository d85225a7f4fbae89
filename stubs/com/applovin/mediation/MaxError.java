package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not the real library): why a load or show failed. */
public class MaxError {
    private final int code;
    private final String message;

    /**
     * MAX's MaxError is an interface, not constructible.
     */
    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
