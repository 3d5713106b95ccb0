/*
 * Stores nine address fields in a HashMap keyed by property name. Each property reads and writes
 * its own key, and the init block writes all nine.
 */
package app.request2

class AddressRequest(
    globalid: String,
    userToken: String,
    zipcode: String,
    address: String,
    district: String,
    city: String,
    state: String,
    number: String,
    addInfo: String
)
{
    /**
     * Reading a key the map lacks throws NoSuchElementException. Init fills every key, so any
     * property can be read after construction.
     */
    val map: MutableMap<String, Any?> = HashMap()

    var globalid: String by map
    var userToken: String by map
    var zipcode: String by map
    var address: String by map
    var district: String by map
    var city: String by map
    var state: String by map
    var number: String by map
    var addInfo: String by map

    init {
        this.globalid = globalid
        this.userToken = userToken
        this.zipcode = zipcode
        this.address = address
        this.district = district
        this.city = city
        this.state = state
        this.number = number
        this.addInfo = addInfo
    }
}
