// Stand-in for the OAID SDK's listener: called with whether the device supports ids, and its ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
