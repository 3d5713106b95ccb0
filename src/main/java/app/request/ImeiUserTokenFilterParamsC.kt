/*
 * Fills map with four entries keyed imei, userToken, globalId and filter. The delegated setters
 * write their own keys, and this::filter.name gives the same filter key.
 */
package app.request

class ImeiUserTokenFilterParamsC (
    imei: String,
    userToken: String,
    globalId: String,
    filter: String
) {

    @JvmField
    val map: MutableMap<String, String> = hashMapOf()

    private var imei: String by map
    private var userToken: String by map
    private var globalId: String by map
    private var filter: String by map

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.map[this::filter.name] = filter
    }
}
