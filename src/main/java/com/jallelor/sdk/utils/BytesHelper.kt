package com.jallelor.sdk.utils

import java.security.MessageDigest

object BytesHelper {
    /** SHA-256 digest of the bytes. */
    @JvmStatic
    fun encode(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
}
