/*
 * Derives a host from a URL string by text replacement alone, and its counter updates never throw.
 */
package com.jallelor.sdk.errors

object HostParser {
    private var importSeed: Int = 1
    private var staticSeed: Int = 0

    // Strips the scheme and returns everything before the first '/'.
    @JvmStatic
    fun extractHost(str: String): String {
        val i = staticSeed
        val i1 = (i and 0x5b.inv()) or (i.inv() and 0x5b)
        val i2 = (i and 0x5b) shl 1
        importSeed = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
        val host = str.replace("https://", "").replace("wss://", "").split("/").toTypedArray()[0]
        val i3 = importSeed
        staticSeed = ((i3 and 0x59) + (i3 or 0x59)) % 128
        return host
    }
}
