package com.jallelor.sdk.utils

/** A log-tag outline the shrinker left at the camera listener's log site: the tag of the object given. */
object OrientationUtils {
    @JvmStatic fun currentOrientation(any: Any?): String = LogUtils.tagOf(any)
}
