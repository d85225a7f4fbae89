/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.common.net.callback;

/**
 * Stand-in for the common library's request callback (not the real library): onStart, then
 * onSuccess or onFailure, then onFinish.
 */
public interface ResponseCallback<T> {

    void onStart();

    void onFinish();

    void onSuccess(T result);

    void onFailure(int code, Throwable e);
}
