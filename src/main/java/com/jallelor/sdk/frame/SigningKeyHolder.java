/*
 * Combines KeySigner with a coroutine scope and adds a non-null KeyType accessor.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.crypto.KeyType;
import com.jallelor.sdk.utils.StoppableCoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface SigningKeyHolder extends KeySigner, StoppableCoroutineScope {
    @NotNull
    KeyType getCryptoKey();
}
