/*
 * A single abstract method, so it can be implemented with a lambda.
 */
package com.zalnovio.sdk.callback;

/**
 * Order status: 1 paid, 2 not paid, 0 failed or SDK not ready.
 */
public interface GameIndentListener {
    void onResult(int status);
}
