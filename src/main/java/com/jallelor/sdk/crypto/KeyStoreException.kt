package com.jallelor.sdk.crypto

/** The Android Keystore could not create, load or use the signing key. */
class KeyStoreException(message: String?, cause: Throwable? = null) : Exception(message, cause)
