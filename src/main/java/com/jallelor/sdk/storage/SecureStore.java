/*
 * Contract for storing a byte array, with a listener interface for start, stop, error, string
 * result and encoded-data events.
 */
package com.jallelor.sdk.storage;

import org.jetbrains.annotations.NotNull;

public interface SecureStore {
    interface StoreListener {
        void onStart();

        void onStop();

        void onError(@NotNull String message);

        void onResult(@NotNull String result);

        void onData(@NotNull byte[] encoded);
    }

    void store(@NotNull byte[] data);
}
