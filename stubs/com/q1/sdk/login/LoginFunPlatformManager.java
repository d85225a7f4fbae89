/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.login;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bc SDK's registry of sign-in platform modules (not the real library): modules
 * register their class (from their content provider), the SDK creates them when the app starts.
 */
public final class LoginFunPlatformManager {

    private static final LoginFunPlatformManager INSTANCE = new LoginFunPlatformManager();

    private final Map<PlatformConstants, Class<? extends LoginPlatformFun>> classes = new EnumMap<>(PlatformConstants.class);
    private final Map<PlatformConstants, LoginPlatformFun> platforms = new EnumMap<>(PlatformConstants.class);

    public static LoginFunPlatformManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addPlatformClass(PlatformConstants platform, Class<? extends LoginPlatformFun> cls) {
        classes.put(platform, cls);
    }

    /** Creates every registered module not created yet. */
    public synchronized void createPlatforms() {
        for (Map.Entry<PlatformConstants, Class<? extends LoginPlatformFun>> entry : classes.entrySet()) {
            if (platforms.containsKey(entry.getKey())) {
                continue;
            }
            try {
                platforms.put(entry.getKey(), entry.getValue().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                LogUtils.e("LoginFunPlatformManager", "cannot create " + entry.getValue().getName() + ": " + e);
            }
        }
    }

    /** The created module of the platform, or null. */
    public synchronized LoginPlatformFun findSDK(PlatformConstants platform) {
        return platforms.get(platform);
    }

    public synchronized List<LoginPlatformFun> getPlatforms() {
        return new ArrayList<>(platforms.values());
    }
}
