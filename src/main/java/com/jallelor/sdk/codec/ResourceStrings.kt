package com.jallelor.sdk.codec

import com.jallelor.sdk.catch_.SessionConfig

/** The source names a session request lists. */
internal object ResourceStrings {
    /** One entry per configured source, in its printed form ("label | code | description"). */
    fun sourceNames(config: SessionConfig): Array<String> = arrayOf(config.toString())
}
