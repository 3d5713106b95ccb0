package com.jallelor.sdk.nonces

import kotlin.random.Random

abstract class IdGenerator {
    open fun emptyIds(): Set<String> = emptySet()
    open fun emptyIdsChecked(): Set<String> = emptySet()

    companion object {
        @JvmStatic
        fun baseHexId(value: Int): String = toHexId(value, 0)

        @JvmStatic
        fun toHexId(value: Int, offset: Int): String =
            Integer.toHexString(value * 20 + offset)

        // Returns the given ids, or a single random hex id just below [limit] when none are given
        @JvmStatic
        fun randomHexIds(existing: Set<String>, limit: Int): Set<String> {
            if (existing.isNotEmpty()) return existing
            // The upper bound is exclusive, so the id lies in limit-17 to limit-2; for limit 100
            // that is 83 to 98, hex 53 to 62.
            return setOf(Integer.toHexString(Random.nextInt(limit - 17, limit - 1)))
        }
    }
}
