package com.jallelor.sdk.utils

object ChunkCombiner {
    /** The head bytes followed by every chunk in order. */
    @JvmStatic
    fun combine(head: ByteArray, chunks: List<ByteArray>): ByteArray {
        var out = head
        for (chunk in chunks) out += chunk
        return out
    }
}
