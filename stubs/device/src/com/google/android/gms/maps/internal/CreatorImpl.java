package com.google.android.gms.maps.internal;

import android.os.Binder;

/**
 * Stand-in for the entry point of Google Play services' maps module on the device (the class the
 * maps SDK loads from the module's class loader and asks for its ICreator). It hands out the
 * delegates of device.MapModule, a map that keeps its state and draws nothing.
 */
public final class CreatorImpl extends Binder {
  public CreatorImpl() {
    attachInterface((android.os.IInterface) device.MapModule.creator(), "com.google.android.gms.maps.internal.ICreator");
  }
}
