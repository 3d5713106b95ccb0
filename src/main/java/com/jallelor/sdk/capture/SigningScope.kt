package com.jallelor.sdk.capture

import android.content.Context

import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.crypto.PublicKey
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.utils.BaseCoroutineScope

import kotlinx.coroutines.CoroutineDispatcher as ActionSpec
import kotlinx.coroutines.Dispatchers as DefaultDispatchers

/**
 * Key holder for an unsupported key type: it exposes an empty public key
 * and returns an empty signature for any input.
 */
internal class SigningScope(
    var context: Context,
    casualDispatchers: ActionSpec = DefaultDispatchers.Default,
) : BaseCoroutineScope(casualDispatchers), SigningKeyHolder {

    override fun getCryptoKey(): KeyType = KeyType.UNSUPPORTED

    /**
     * Empty key, matching the empty signatures.
     */
    override fun getPublicKey(): PublicKey = SigningPublicKey()

    override fun sign(data: ByteArray): ByteArray {
        // Returns a fresh zero-length array on every call, whatever the input, so no real
        // signature is ever produced.
        return ByteArray(0)
    }
}
