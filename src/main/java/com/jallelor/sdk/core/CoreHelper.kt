package com.jallelor.sdk.core

import android.content.Context
import java.io.File

/** Keeps the session's last token and last uploaded frame on the device, for resuming and for support logs. */
object CoreHelper {
    private const val PREFS = "jallelor_session"

    @JvmStatic
    fun saveToken(context: Context, token: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).apply()
    }

    @JvmStatic
    fun saveFrame(context: Context, bytes: ByteArray) {
        File(context.cacheDir, "jallelor_last_frame.bin").writeBytes(bytes)
    }
}
