/*
 * Wraps a key store as a signing key holder: the store is created during construction, its key
 * type is read once, and public key and signing calls are forwarded to it.
 */
package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.crypto.KeyStoreException
import com.jallelor.sdk.crypto.KeyStoreManager
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.crypto.PublicKey
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.CoroutineDispatcher
import q8.U_2

internal class KeySigner private constructor(
    private val context: Context,
    scope: CoroutineDispatcher = U_2.b
) : BaseCoroutineScope(scope), SigningKeyHolder {

    /**
     * Any KeyStoreException is logged and rethrown, so construction fails instead of yielding a
     * signer without a store.
     */
    private val keyStore: KeyStoreManager = try {
        KeyStoreManager.create(context)
    } catch (e: KeyStoreException) {
        e.printStackTrace()
        IPLog.d(logTag(), "Key Store Manager unavailable: ${e.localizedMessage}")
        throw e
    }
    /**
     * A null key type is stored as UNSUPPORTED, so getCryptoKey never returns null.
     */
    private val keyType: KeyType = KeyStoreManager.getKeyType(keyStore) ?: KeyType.UNSUPPORTED
    override fun getPublicKey(): PublicKey = keyStore.publicKey

    override fun getCryptoKey(): KeyType = keyType

    override fun sign(data: ByteArray): ByteArray = keyStore.signData(data)

    companion object {
        operator fun invoke(context: Context): KeySigner = KeySigner(context, U_2.b)
    }
}
