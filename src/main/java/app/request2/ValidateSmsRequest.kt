package app.request2

/** The phone validation request (ws18): the user's session token and global id. */
data class ValidateSmsRequest
(
    val map: Map<String, Any?>
)

{
    val globalid: String by map
    val userToken: String by map
}
