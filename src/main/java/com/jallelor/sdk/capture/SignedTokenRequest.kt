/*
 * Builds a capture's assurance payload around a token. The constructor signs the token once with
 * the held key and keeps the DER public key. The getters return those two values Base64-encoded,
 * along with config, device info and source names. Each call reads the current sensor types from
 * the StateFlow to set the feature flags and the assurance types. When the signer's key type is
 * UNSUPPORTED, the key and signature getters return null.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.codec.ResourceStrings
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.crypto.KeyStoreException
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.catch_.SessionConfig
import com.jallelor.sdk.utils.Base64Util
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.flow.StateFlow as Provider

class SignedTokenRequest(
    private val token: String,
    private val config: CaptureConfig,
    private val sources: SessionConfig,
    private val features: Provider<SensorTypes>,
    private val signer: SigningKeyHolder,
    private val deviceInfo: DeviceInfo
) : AssuranceInfo {

    private val publicKeyDer: ByteArray = signer.publicKey.der
    /**
     * Signs the UTF-8 bytes of the token at construction, so later changes to the sensor types
     * never change the signature.
     */
    private val signature: ByteArray = signer.sign(token.toByteArray())

    override fun getConfig(): CaptureConfig = config

    // One flag per sensor type id (1, 10, 4, 9, 11): 1 when the type is present, else 0
    override fun getFeatureFlags(): IntArray {
        // For example, types {1, 9} give [1, 0, 0, 1, 0].
        return intArrayOf(
            if (features.value.types.contains(1)) 1 else 0,
            if (features.value.types.contains(10)) 1 else 0,
            if (features.value.types.contains(4)) 1 else 0,
            if (features.value.types.contains(9)) 1 else 0,
            if (features.value.types.contains(11)) 1 else 0
        )
    }

    override fun getToken(): String = token

    /**
     * LIVENESS is added only when type 1 or type 10 is present, so types {4, 9} give genuine
     * presence alone.
     */
    override fun getAssuranceTypes(): Array<AssuranceType> =
        if (!features.value.types.contains(1) && !features.value.types.contains(10)) {
            arrayOf(AssuranceType.GENUINE_PRESENCE_ASSURANCE)
        } else {
            arrayOf(AssuranceType.GENUINE_PRESENCE_ASSURANCE, AssuranceType.LIVENESS)
        }

    override fun getEncodedPublicKey(): String? {
        if (signer.getCryptoKey() == KeyType.UNSUPPORTED) {
            return null
        }
        // Encoding failures are logged and yield no key
        return try {
            Base64Util.encode(publicKeyDer)
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            IPLog.w(
                this.logTag(),
                "Failed to add device assurance info:${e.message}"
            )
            null
        }
    }

    override fun getEncodedSignature(): String? {
        // Uses the same guard as the public key, so key and signature are both null together.
        if (signer.getCryptoKey() == KeyType.UNSUPPORTED) {
            return null
        }
        return try {
            Base64Util.encode(signature)
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            IPLog.w(
                this.logTag(),
                "Failed to add device assurance info:${e.message}"
            )
            null
        }
    }

    /**
     * Returns the key type's code even for UNSUPPORTED, while the key and signature getters return
     * null.
     */
    override fun getKeyVersion(): Int = signer.getCryptoKey().code

    override fun getSources(): Array<String> = ResourceStrings.sourceNames(sources)

    override fun getDeviceInfo(): DeviceInfo = deviceInfo
}
