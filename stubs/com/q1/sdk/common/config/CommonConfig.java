/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.common.config;

import com.q1.sdk.common.constants.FunctionConstants;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the bc SDK's start-up config (not the real library): the per-function configs the
 * app hands to appInit and the switches the stand-in honours.
 */
public final class CommonConfig {

    /** Debug log lines are printed until {@link #closeDebug()}. */
    public static volatile boolean debug = true;

    public final Map<FunctionConstants, Object> functionConfigs;
    /** A sign-in failure is also shown as a toast. */
    public final boolean needShowToast;
    public final boolean canForceBinding;
    public final int logLevel;

    private CommonConfig(CommonConfigBuilder builder) {
        functionConfigs = builder.functionConfigs;
        needShowToast = builder.needShowToast;
        canForceBinding = builder.canForceBinding;
        logLevel = builder.logLevel;
    }

    public static void closeDebug() {
        debug = false;
    }

    public static final class CommonConfigBuilder {
        private final Map<FunctionConstants, Object> functionConfigs = new EnumMap<>(FunctionConstants.class);
        private boolean needShowToast;
        private boolean canForceBinding;
        private int logLevel;

        public CommonConfigBuilder addFunctionConfig(FunctionConstants function, Object config) {
            functionConfigs.put(function, config);
            return this;
        }

        public CommonConfigBuilder canForceBinding(boolean canForceBinding) {
            this.canForceBinding = canForceBinding;
            return this;
        }

        public CommonConfigBuilder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public CommonConfigBuilder needShowToast(boolean needShowToast) {
            this.needShowToast = needShowToast;
            return this;
        }

        public CommonConfig build() {
            return new CommonConfig(this);
        }
    }
}
