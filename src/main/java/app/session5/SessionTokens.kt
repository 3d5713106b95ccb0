/*
 * Keeps three session tokens both as properties and in one map, keyed by property name.
 */
package app.session5

class SessionTokens(
    userToken: String,
    globalId: String,
    productToken: String,
) {
    @JvmField
    val tokens: MutableMap<String, String> = HashMap()

    var userToken: String by tokens
    var globalId: String by tokens
    var productToken: String by tokens

    /**
     * Seeding the map first keeps the delegated getters from throwing for missing keys.
     */
    init {
        tokens[this::userToken.name] = userToken
        tokens[this::globalId.name] = globalId
        tokens[this::productToken.name] = productToken
    }
}
