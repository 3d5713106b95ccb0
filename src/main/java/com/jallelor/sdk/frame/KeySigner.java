/*
 * Exposes a PublicKey and a sign call that maps input bytes to non-null output bytes.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.crypto.PublicKey;

import org.jetbrains.annotations.NotNull;

public interface KeySigner {
    @NotNull
    PublicKey getPublicKey();

    @NotNull
    byte[] sign(@NotNull byte[] input);
}
