/*
 * Wraps a key string with a capture config kind; getToken returns the string unchanged.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.capture.CaptureConfig

internal class NamedKeyHolder(private val keyValue: String, private val kind: CaptureConfig.Config) {
  fun getToken() : String = keyValue
}
