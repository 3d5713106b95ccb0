package com.jallelor.sdk.crypto

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

/**
 * The device's signing key in the Android Keystore (EC P-256, SHA256withECDSA), created on first
 * use under one alias. Every Keystore failure is a KeyStoreException.
 */
class KeyStoreManager private constructor(private val privateKey: PrivateKey, val publicKey: PublicKey) {

    fun signData(data: ByteArray): ByteArray = try {
        Signature.getInstance("SHA256withECDSA").run {
            initSign(privateKey)
            update(data)
            sign()
        }
    } catch (e: Exception) {
        throw KeyStoreException(e.message, e)
    }

    companion object {
        private const val ALIAS = "com.jallelor.sdk.signing"

        @JvmStatic
        fun create(context: Context): KeyStoreManager = try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            if (!keyStore.containsAlias(ALIAS)) {
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore").run {
                    initialize(
                        KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN)
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .build()
                    )
                    generateKeyPair()
                }
            }
            val entry = keyStore.getEntry(ALIAS, null) as KeyStore.PrivateKeyEntry
            KeyStoreManager(entry.privateKey, PublicKeyImpl(entry.certificate.publicKey))
        } catch (e: Exception) {
            throw KeyStoreException(e.message, e)
        }

        /** Hardware-backed or software EC key; null when the key's info can't be read. */
        @JvmStatic
        fun getKeyType(manager: KeyStoreManager): KeyType? = try {
            val info = KeyFactory.getInstance(manager.privateKey.algorithm, "AndroidKeyStore")
                .getKeySpec(manager.privateKey, KeyInfo::class.java)
            val hardware = if (Build.VERSION.SDK_INT >= 31) info.securityLevel != KeyProperties.SECURITY_LEVEL_SOFTWARE
            else @Suppress("DEPRECATION") info.isInsideSecureHardware
            if (hardware) KeyType.EC_HARDWARE else KeyType.EC_SOFTWARE
        } catch (e: Exception) {
            null
        }
    }
}
