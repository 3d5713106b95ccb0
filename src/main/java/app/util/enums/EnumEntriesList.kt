/*
 * Exposes an array of enum constants as a read-only list that also satisfies EnumEntries and
 * Serializable. Lookups rely on the array holding each constant at its ordinal, so contains and
 * indexOf test a single slot by identity instead of scanning.
 */
package app.util.enums

import java.io.Serializable

import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

class EnumEntriesList<E : Enum<E>>(entries: Array<out E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    val entries = entries

    override val size: Int
        get() {
            return entries.size
        }

    override fun contains(element: E): Boolean {
        val ordinal = element.ordinal
        // For example, with [A, B, C], contains(C) checks slot 2, and a constant whose ordinal is
        // past the end gives false.
        return entries.getOrNull(ordinal) === element
    }

    override operator fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        if (entries.getOrNull(ordinal) !== element) return -1
        return ordinal
    }

    override fun lastIndexOf(element: E): Int {
        // Each constant can sit only at its own ordinal slot, so its first and last index are the
        // same.
        return indexOf(element)
    }
}
