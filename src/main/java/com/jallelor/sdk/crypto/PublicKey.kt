package com.jallelor.sdk.crypto

/** A public key as DER (SubjectPublicKeyInfo) bytes and as PEM text. */
interface PublicKey {
    val der: ByteArray
    val pem: String
}
