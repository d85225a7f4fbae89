/** Stand-in for the OAID (MSA) SDK's result listener (not the real library). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    /**
     * @param isSupport whether the device offers an OAID
     * @param supplier  the ids; never null here
     */
    void onSupport(boolean isSupport, IdSupplier supplier);
}
