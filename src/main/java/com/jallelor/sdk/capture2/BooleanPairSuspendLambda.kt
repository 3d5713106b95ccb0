package com.jallelor.sdk.capture2

// Suspend lambda combining two boolean flags
internal object BooleanPairSuspendLambda {
    // True when the first flag is set and the second is not
    suspend operator fun invoke(x: Boolean, y: Boolean) = x && !y
}
