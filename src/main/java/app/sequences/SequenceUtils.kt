/*
 * Collects a sequence into a list in one pass, using the lightest list that fits the element
 * count.
 */
package app.sequences

open class SequenceUtils : UtilsBase {

    constructor() : super(0)

    constructor(i: Int) : super(0)

    companion object {

        @JvmStatic
        fun <T> Sequence<T>.toList(): List<T> {
            val iterator = iterator()
            // Zero elements give emptyList() and one gives listOf(next). Only two or more build an
            // ArrayList, so a three-element sequence yields an ArrayList of three.
            if (!iterator.hasNext()) return emptyList()
            val next = iterator.next()
            if (!iterator.hasNext()) return listOf(next)
            val list = ArrayList<T>()
            list.add(next)
            while (iterator.hasNext()) {
                list.add(iterator.next())
            }
            return list
        }

        @JvmStatic
        fun toArrayList(): ArrayList<Any?> {
            // There is never a source to copy from, so this always fails.
            throw NullPointerException()
        }
    }
}
