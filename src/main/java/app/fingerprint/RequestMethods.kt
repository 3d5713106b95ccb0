package app.fingerprint

/** The HTTP method of a request without a body (LayoutBehavior.INSTANCE_DEFAULT). */
internal object DefaultMethod {
    fun method(): String = "GET"
}

/** The HTTP method of a request that writes its payload (LayoutBehavior.INSTANCE_ALT). */
internal object PostMethod {
    fun method(): String = "POST"
}
