/*
 * Carries one encoded frame's bytes with its timestamp and its final and supplementary flags.
 */
package com.jallelor.sdk.frame

internal data class EncodedFrame(
    val data: ByteArray,
    val isFinal: Boolean,
    val timestamp: Long,
    val isSupplementary: Boolean
) {

    /**
     * Shows only the byte count, not the bytes themselves.
     */
    override fun toString(): String =
        "EncodedFrame(isFinal=$isFinal, isSupplementary=$isSupplementary timestamp=$timestamp data size=${data.size}}"
}
