package app.fingerprint

import app.fingerprint.ParseFailure as CipherFailure
import app.fingerprint.ParseResult as CipherResult
import app.fingerprint.ParseSuccess as CipherSuccess
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The fingerprint's payload decryption, which the shrinker had merged into
 * app.config.FlagProvider's companion. The algorithm and both transformations are the
 * fingerprint's hidden strings (SingletonAlgorithm, SingletonTransformation,
 * SingletonFallbackTransformation), missing like the rest of its string holders.
 */
object PayloadDecryptor {
    @JvmStatic
    fun decrypt(readBytes: ByteArray, secretKeyB: ByteArray): CipherResult {
        return try {

            val algorithm = SingletonAlgorithm.value()

            val skeySpec = SecretKeySpec(secretKeyB, algorithm)

            // all-zero IV of 16 bytes
            val iv = ArrayList<Byte>(16)

            for (i in 0 until 16) {
                iv.add(0)
            }

            val byteArray = ByteArray(iv.size)
            for ((idx, bt) in iv.withIndex()) {
                byteArray[idx] = bt
            }
            val ivSpec = IvParameterSpec(byteArray)

            val result = try {
                val provider = SingletonTransformation.value()
                CipherSuccess(
                    Cipher.getInstance(provider)
                )
            } catch (ex: Throwable) {
                CipherFailure(ex)
            }

            // the second transformation is used when the first one is unavailable
            val transformationMode = SingletonFallbackTransformation.value()
            val cipher = result.getOrDefault(Cipher.getInstance(transformationMode)) as Cipher
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec)
            CipherSuccess(cipher.doFinal(readBytes))
        } catch (ex: Throwable) {
            CipherFailure(ex)
        }
    }
}
