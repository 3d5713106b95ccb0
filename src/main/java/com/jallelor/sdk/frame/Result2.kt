/*
 * Sealed result type whose Error case carries the JalleLorException behind a failure.
 */
package com.jallelor.sdk.frame

import com.jallelor.sdk.core.exception.JalleLorException

sealed class Result2 {
    data class Error(val exception: JalleLorException) : Result2()
}
