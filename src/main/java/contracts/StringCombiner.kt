package contracts

/** Joins two strings into one; an implementation may give no result. */
interface StringCombiner {
    fun combine(first: String, second: String): String?
}
