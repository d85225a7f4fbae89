package com.facebook;

/** Stand-in for the Facebook SDK (not the real library): result of a Facebook operation: exactly one
 * of the three methods is called. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
