package com.zalnovio.sdk.util.permissions;

import java.util.List;

/**
 * Answer of a {@link XXPermissions} request.
 */
public interface OnPermission {

    /**
     * @param granted the permissions that are granted
     * @param all     true when every requested permission is granted
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * @param denied the permissions that are denied
     * @param never   true when one of them is denied for good (the system no longer asks)
     */
    void noPermission(List<String> denied, boolean never);
}
