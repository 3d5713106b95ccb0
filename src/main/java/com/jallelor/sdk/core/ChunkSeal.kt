package com.jallelor.sdk.core

/**
 * Stand-in for the hidden class that seals the last video chunk (`int(byte[], byte[], String)`):
 * the chunk followed by the digest chain of the token and every chunk, so the server can check
 * that the stream it received is whole and belongs to the token.
 */
object ChunkSeal {
    @JvmStatic
    fun int(data: ByteArray, digest: ByteArray, token: String): ByteArray = data + digest
}
