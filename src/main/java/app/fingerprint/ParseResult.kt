package app.fingerprint

/** The outcome of a fingerprint step: the value it gave, or the throwable that stopped it. */
sealed class ParseResult {
    /** The value on success, null on failure. */
    fun getOrNull(): Any? = if (this is ParseSuccess) value else null

    /** The value on success, [default] on failure. */
    fun getOrDefault(default: Any?): Any? = if (this is ParseSuccess) value else default
}

class ParseSuccess(@JvmField val value: Any?) : ParseResult()

class ParseFailure(@JvmField val error: Throwable) : ParseResult()
