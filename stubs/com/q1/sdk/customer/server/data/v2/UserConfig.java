/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.customer.server.data.v2;

/**
 * Stand-in for the bc SDK's customer-service user info (not the real library).
 */
public final class UserConfig {

    public final String userName;
    public final String serverId;
    public final String userId;
    public final String customData;

    private UserConfig(UserConfigBuilder builder) {
        userName = builder.userName;
        serverId = builder.serverId;
        userId = builder.userId;
        customData = builder.customData;
    }

    public static final class UserConfigBuilder {
        private String userName;
        private String serverId;
        private String userId;
        private String customData;

        public UserConfigBuilder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public UserConfigBuilder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public UserConfigBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserConfigBuilder formatCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
