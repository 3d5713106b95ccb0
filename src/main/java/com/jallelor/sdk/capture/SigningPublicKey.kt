/*
 * Public key without content; each der read allocates a new empty array.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.crypto.PublicKey

internal class SigningPublicKey : PublicKey {

    override val der: ByteArray
        get() = ByteArray(0)

    override val pem: String
        get() = ""
}
