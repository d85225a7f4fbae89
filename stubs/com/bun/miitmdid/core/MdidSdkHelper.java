/**
 * Stand-in for the OAID (MSA) SDK (not the real library). This host has no OAID provider, so
 * every request is answered through the listener with an unsupported, empty supplier.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /**
     * Answers listener at once: OAID is not supported here.
     */
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        };
        if (listener != null) {
            listener.onSupport(false, supplier);
        }
    }
}
