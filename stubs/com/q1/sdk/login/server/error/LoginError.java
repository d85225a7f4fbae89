/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * Stand-in for the bc SDK's sign-in error (not the real library): the error code and tip come from
 * the kind, the code given by the module is kept as the developer code.
 */
public final class LoginError {

    public final PlatformConstants platform;
    private final String devCode;
    private final String errorMessage;
    private final LoginErrorType type;

    public LoginError(PlatformConstants platform, String devCode, String errorMessage, LoginErrorType type) {
        this.platform = platform;
        this.devCode = devCode;
        this.errorMessage = errorMessage;
        this.type = type;
    }

    public LoginError(PlatformConstants platform, int devCode, String errorMessage, LoginErrorType type) {
        this(platform, String.valueOf(devCode), errorMessage, type);
    }

    public String getErrorCode() {
        return type.getCode();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getZhTipMessage() {
        return type.getZhTip();
    }

    public String getDevCode() {
        return devCode;
    }
}
