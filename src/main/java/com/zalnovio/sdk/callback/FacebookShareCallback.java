/*
 * Callback interface with one method each for share success, cancel and FacebookException error.
 */
package com.zalnovio.sdk.callback;

import com.facebook.FacebookException;

public interface FacebookShareCallback {
    void onFacebookShareSuccess();

    void onFacebookShareCancel();

    void onFacebookShareError(FacebookException error);
}
