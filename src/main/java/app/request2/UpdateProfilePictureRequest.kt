/*
 * Read-only properties over a supplied map. Each property reads the key named after it.
 */
package app.request2

data class UpdateProfilePictureRequest
(
    val map: Map<String, Any?>
)

{
    val globalid: String by map
    val userToken: String by map
    val profilePicture: String by map
    val imei: String by map
}
