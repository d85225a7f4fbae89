/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * Stand-in for the bc SDK's platform sign-in result (not the real library): what a platform module
 * hands back for the bc account sign-in.
 */
public final class LoginParams {

    public final String token;
    public final String userId;
    public final String openAppId;
    public final String ext;
    public final PlatformConstants constants;

    private LoginParams(LoginParamsBuilder builder) {
        token = builder.token;
        userId = builder.userId;
        openAppId = builder.openAppId;
        ext = builder.ext;
        constants = builder.constants;
    }

    public static final class LoginParamsBuilder {
        private String token;
        private String userId;
        private String openAppId;
        private String ext;
        private PlatformConstants constants;

        public LoginParamsBuilder token(String token) {
            this.token = token;
            return this;
        }

        public LoginParamsBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public LoginParamsBuilder openAppId(String openAppId) {
            this.openAppId = openAppId;
            return this;
        }

        public LoginParamsBuilder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public LoginParamsBuilder constants(PlatformConstants constants) {
            this.constants = constants;
            return this;
        }

        public LoginParams build() {
            return new LoginParams(this);
        }
    }
}
