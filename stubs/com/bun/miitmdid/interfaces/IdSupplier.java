/** Stand-in for the OAID (MSA) SDK's id supplier (not the real library). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
