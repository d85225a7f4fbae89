package com.facebook;

/** Stand-in for the Facebook SDK (not the real library): error of a Facebook call, e.g. a failed share. */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
