package com.jallelor.sdk

import android.content.Context
import java.security.KeyStore
import java.util.Locale

object ErrorFormatter {
    /**
     * True when the Android Keystore can't be opened on this device, so tokens are sent unsigned
     * (SigningScope) instead of signed by the device key (KeySigner).
     */
    @JvmStatic
    fun isAvailable(context: Context): Boolean = try {
        KeyStore.getInstance("AndroidKeyStore").load(null)
        false
    } catch (e: Exception) {
        true
    }

    /** An amount with two decimals. */
    @JvmStatic
    fun format(amount: Double): String = String.format(Locale.US, "%.2f", amount)
}
