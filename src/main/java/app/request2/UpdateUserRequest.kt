/*
 * Read-only properties over a supplied map. A nullable property returns a stored null, but a
 * missing key still throws on read.
 */
package app.request2

data class UpdateUserRequest
(
    val map: Map<String, Any?>
)
{
    val userToken: String by map
    val globalid: String by map
    val name: String? by map
    val email: String? by map
    val phone: String? by map
    val cpf: String? by map
    val dob: String? by map
    val imei: String? by map
}
