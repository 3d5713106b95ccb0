/*
 * Fills map with five entries keyed by the property names userToken, globalId, rating,
 * tokenHistory and filter. Each delegated setter writes its own key, and this::filter.name gives
 * the same filter key.
 */
package app.request

class RatingTokenHistoryParams (
    userToken: String,
    globalId: String,
    rating: String,
    tokenHistory: String,
    filter: String
) {

    @JvmField
    val map: MutableMap<String, String> = hashMapOf()

    private var userToken: String by map
    private var globalId: String by map
    private var rating: String by map
    private var tokenHistory: String by map
    private var filter: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.rating = rating
        this.tokenHistory = tokenHistory
        this.map[this::filter.name] = filter
    }
}
