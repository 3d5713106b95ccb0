package com.jallelor.sdk.nonces

import android.content.Context

/** The claim session's nonce listener; the session builds it with its context. */
class NonceListener(private val context: Context)
