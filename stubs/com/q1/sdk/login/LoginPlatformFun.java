/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.login;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;

/**
 * Stand-in for the bc SDK's base of a sign-in platform module (not the real library): a module
 * answers each {@link #login()} through {@link #platformLoginCallback}.
 */
public abstract class LoginPlatformFun implements LoginPlatformIpm {

    protected final String TAG = getClass().getSimpleName();

    /** Set by the SDK before it calls login(). */
    public PlatformLoginCallback platformLoginCallback;

    protected CommonConfig config;

    @Override
    public void appInit(CommonConfig config, Application application) {
        this.config = config;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public interface PlatformLoginCallback {
        void onSucceed(LoginParams loginParams);

        void onFailed(LoginError loginError);
    }
}
