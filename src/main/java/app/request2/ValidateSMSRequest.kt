package app.request2

/**
 * Read-only properties over a supplied map, each reading the key named after it.
 */
data class ValidateSMSRequest
(
    val map: Map<String, Any?>
)

{
    val globalid: String by map
    val userToken: String by map
    val imei: String by map
}
