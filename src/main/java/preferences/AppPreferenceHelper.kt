/*
 * Caches server answers and session values as JSON text in one private SharedPreferences file,
 * using a single Gson instance for both directions. Each save method serializes its argument under
 * a fixed key and each getter parses that key back, with a default text for when nothing is stored
 * yet. saveLogin and saveInfo split one response into many keys, often by calling the single-key
 * savers, and then store the whole response under its own key. Every write goes through apply(),
 * so later reads in the same process see the value at once while the disk write happens in the
 * background.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import br.com.renvavex.plataformamobc.data.models.Alarm
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.InboxMessage as InboxMessages
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.MakerMap as Agent
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.PaymentOption as PayOption
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.PicPayResponse
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Holds no cache of its own: every getter reads the shared store again, so a value saved through
 * one instance can be read through any other.
 */
class AppPreferenceHelper {

    /**
     * Serializes the model objects on save and parses them back in the getters; the class reads or
     * writes no key except through this instance or a plain string.
     */
    val gson = Gson()
    val prefs: SharedPreferences

    constructor(context: Context) {
        // Every instance opens the same "renvavex_pref" file, so all instances share one store
        // and see each other's writes.
        prefs = context.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE)
    }

    /**
     * Passing null removes the key, because SharedPreferences treats putString with a null value
     * as a removal; getAccessToken then gives the empty string.
     */
    fun saveAccessToken(accessToken: String?) {
        prefs.edit().let {
            it.putString(PREF_KEY_ACCESS_TOKEN, accessToken)
            it.apply()
        }
    }

    fun getAccessToken(): String {
        // The "" default means a missing key yields "" and not null; toString only turns the
        // platform's nullable String into a non-null Kotlin String.
        return prefs.getString(PREF_KEY_ACCESS_TOKEN, "").toString()
    }

    /**
     * A null list is stored as Gson's text "null", not removed, so the key stays present after
     * saving null.
     */
    fun saveAgents(agents: ArrayList<Agent>?) {
        prefs.edit().let {
            it.putString(PREF_KEY_AGENT, gson.toJson(agents))
            it.apply()
        }
    }

    fun saveBoleto(boletoResponse: BoletoResponse) {
        prefs.edit().let {
            it.putString(PREF_KEY_BOLETO, gson.toJson(boletoResponse))
            it.apply()
        }
    }

    fun saveCreditCards(creditCards: ArrayList<CreditCard>?) {
        prefs.edit().let {
            it.putString(PREF_KEY_CREDIT_CARD, gson.toJson(creditCards))
            it.apply()
        }
    }

    /**
     * Only the non-null sections of the response overwrite their keys, so a section missing from
     * the response keeps whatever was stored for it before.
     */
    fun saveLogin(loginResponse: LoginResponse?) {
        // The outer editor collects only the whole-response entry; each nested save opens and
        // applies its own editor, so those section keys are committed before this one.
        prefs.edit().also {
            // A null loginResponse is stored as the text "null" while every section key is left
            // unchanged.
            it.putString(PREF_KEY_CURRENT_LOGIN, gson.toJson(loginResponse))

            loginResponse?.response?.let { response ->
                response.vehicles?.let { vehicles ->
                    saveVehicles(vehicles)
                }
                // The user object and its token are stored under two keys, so getUser and
                // getUserToken each read one of them without parsing the other.
                response.user?.let { user ->
                    saveUser(user)
                }
                response.user?.let { user ->
                    saveUserToken(user.userToken)
                }
                response.rates?.let { rates ->
                    saveRates(rates)
                }
                // Problems, bike project, friends and advertising have no saver of their own here
                // and are written with inline editors; saveInfo writes the same keys too, and the
                // later call wins.
                response.problems?.let { problems ->
                    val obj = prefs.edit()
                    obj.putString(PREF_KEY_PROBLEM, gson.toJson(problems))
                    obj.apply()
                }
                response.popup?.let { popup ->
                    savePopup(popup)
                }
                response.bikeProject?.let { bikeProject ->
                    val obj = prefs.edit()
                    obj.putString(PREF_KEY_BIKE_PROJECT, gson.toJson(bikeProject))
                    obj.apply()
                }
                response.inboxMessages?.let { inboxMessage ->
                    saveInboxMessages(inboxMessage)
                }
                response.friends?.let { friends ->
                    val obj = prefs.edit()
                    obj.putString(PREF_KEY_FRIEND, gson.toJson(friends))
                    obj.apply()
                }
                response.creditCards?.let { creditCards ->
                    saveCreditCards(creditCards)
                }
                response.tickets?.let { tickets ->
                    saveTickets(tickets)
                }
                response.advertising?.let { advertising ->
                    val obj = prefs.edit()
                    obj.putString(PREF_KEY_ADVERTISING, gson.toJson(advertising))
                    obj.apply()
                }
            }

        }.apply()
    }

    /**
     * Same pattern as saveLogin for the app-wide info answer: each non-null section is stored on
     * its own key, then the full answer is stored under PREF_KEY_CURRENT_INFO.
     */
    fun saveInfo(infoResponse: InfoResponse?) {
        // The outer editor holds only the full-answer entry set near the end of this block; its
        // apply runs after all the per-section editors have applied.
        prefs.edit().also {
            // Inside this apply block the section names resolve against the response, so the outer
            // class has to be named explicitly to reach its prefs.
            infoResponse?.response?.apply {
                user?.let { user ->
                    saveUser(user)
                }
                // Configuration, calculator, screen languages, parking meter and POS have no
                // dedicated savers; only configuration and screen languages have getters here,
                // which read them back with "{}" and "[]" defaults.
                configuration?.let { configuration ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_CONFIGURATION, gson.toJson(configuration))
                    obj.apply()
                }
                calculator?.let { calculator ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_CALCULATOR, gson.toJson(calculator))
                    obj.apply()
                }
                screenLanguages?.let { screenLanguages ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_SCREEN_LANGUAGES, gson.toJson(screenLanguages))
                    obj.apply()
                }
                agents?.let { agents ->
                    saveAgents(agents)
                }
                parkingMeter?.let { parkingMeter ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_PARKINGMETER, gson.toJson(parkingMeter))
                    obj.apply()
                }
                pos?.let { pos ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_POS, gson.toJson(pos))
                    obj.apply()
                }

                // A KML is only stored while not flagged as updated, dated with its creation date
                kmlZae?.let { kmlZae ->
                    if(!kmlZae.updated!!)
                    {
                        kmlZae.kmlDateZae = kmlZae.created
                        val obj = this@AppPreferenceHelper.prefs.edit()
                        obj.putString(PREF_KEY_KML_PARKING, gson.toJson(kmlZae))
                        obj.apply()
                    }
                }

                // As for the parking KML above, updated has to be non-null here: !! throws
                // NullPointerException on null, which ends saveInfo before the later sections and
                // before the outer editor applies the full answer, though the sections already
                // written stay stored.
                kml?.let { kml ->
                    if(!kml.updated!!)
                    {
                        // After this copy, the stored kmlDate always equals created, and
                        // getKmlBike returns it that way.
                        kml.kmlDate = kml.created
                        val obj = this@AppPreferenceHelper.prefs.edit()
                        obj.putString(PREF_KEY_KML_BIKE, gson.toJson(kml))
                        obj.apply()
                    }
                }

                // Countries and heat maps are stored as JSON arrays and read back by getCountries
                // and getHeatMap, whose defaults are "[]".
                countries?.let { countries ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_COUNTRIES, gson.toJson(countries))
                    obj.apply()
                }
                heatMaps?.let { heatMaps ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_HEAT_MAP, gson.toJson(heatMaps))
                    obj.apply()
                }
                bikeProject?.let { bikeProject ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_BIKE_PROJECT, gson.toJson(bikeProject))
                    obj.apply()
                }
                // The key constant has a double underscore; getMapPlot reads the same constant, so
                // the two stay matched.
                mapPlot?.let { mapPlot ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY__MAP_PLOT, gson.toJson(mapPlot))
                    obj.apply()
                }
                rates?.let { rates ->
                    saveRates(rates)
                }
                // The card brands are stored under a key that no getter here reads.
                creditCardBrands?.let { creditCardBrands ->
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString(PREF_KEY_CARD_BRANDS, gson.toJson(creditCardBrands))
                    obj.apply()
                }
                popup?.let { popup ->
                    savePopup(popup)
                }
                creditCards?.let { creditCards ->
                    saveCreditCards(creditCards)
                }
                vehicles?.let { vehicles ->
                    saveVehicles(vehicles)
                }
            }.let { response ->
                response?.problems.apply {
                    // The literal key has the same text as PREF_KEY_PROBLEM, so this hits the key
                    // saveLogin writes; because apply is not a safe call, this block runs even
                    // when response or problems is null, and then stores Gson's "null".
                    val obj = this@AppPreferenceHelper.prefs.edit()
                    obj.putString("PREF_KEY_PROBLEM", gson.toJson(this))
                    obj.apply()
                }

                // This also runs with a null list, so the inbox key then holds "null";
                // getInboxMessages gets null back from Gson rather than its "[]" default, because
                // the key exists.
                response?.inboxMessages.apply {
                    this@AppPreferenceHelper.saveInboxMessages(this)
                }
            }
            // The literal keys here and below have the same text as the constants, so friends,
            // topics and advertising land on the keys that saveLogin and saveTopics use.
            infoResponse?.response?.friends?.let { friends ->
                val obj = this@AppPreferenceHelper.prefs.edit()
                obj.putString("PREF_KEY_FRIEND", gson.toJson(friends))
                obj.apply()
            }
            infoResponse?.response?.tickets?.let { tickets ->
                saveTickets(tickets)
            }

            // Topics written here are the same JSON array saveTopics stores, so either path
            // overwrites the other.
            infoResponse?.response?.topics?.let { topics ->
                val obj = this@AppPreferenceHelper.prefs.edit()
                obj.putString("PREF_KEY_TOPIC", gson.toJson(topics))
                obj.apply()
            }

            infoResponse?.response?.advertising?.let { advertising ->
                val obj = this@AppPreferenceHelper.prefs.edit()
                obj.putString("PREF_KEY_ADVERTISING", gson.toJson(advertising))
                obj.apply()
            }

            // Set on the outer editor, so the full answer is committed last of all the writes in
            // this call; getCurrentInfo parses it back.
            it.putString(PREF_KEY_CURRENT_INFO, gson.toJson(infoResponse))

        }.apply()
    }

    /**
     * A null token removes the key, and getFirebaseToken then returns "".
     */
    fun saveFirebaseToken(token: String?) {
        prefs.edit().let {
            it.putString(PREF_KEY_FIREBASE_TOKEN, token)
            it.apply()
        }
    }

    /**
     * The path is stored as plain text with no JSON encoding; no getter here reads this key.
     */
    fun saveProfileImage(path: String?) {
        prefs.edit().let {
            it.putString(PREF_KEY_IMAGE_PROFILE, path)
            it.apply()
        }
    }

    /**
     * Same save pattern as the let-style savers: also returns the editor, and the trailing apply
     * commits it.
     */
    fun saveInboxMessages(inboxMessages: ArrayList<InboxMessages>?) {
        prefs.edit().also {
            it.putString(PREF_KEY_INBOX_MESSAGE, gson.toJson(inboxMessages))
        }.apply()
    }

    fun savePayOptions(payOptions: ArrayList<PayOption>?) {
        prefs.edit().also {
            it.putString(PREF_KEY_PAY_OPTION, gson.toJson(payOptions))
        }.apply()
    }

    /**
     * The phone is stored raw under its key; null removes it, and no getter here reads it.
     */
    fun savePhone(phone: String?) {
        prefs.edit().also {
            it.putString(PREF_KEY_PHONE, phone)
        }.apply()
    }

    /**
     * The stored Pix response is JSON; no getter in this class reads it back.
     */
    fun savePix(pixResponse: PixResponse?) {
        prefs.edit().let {
            it.putString(PREF_KEY_PIX, gson.toJson(pixResponse))
            it.apply()
        }
    }

    /** The PicPay charge the PicPay screen shows, read there from PREF_KEY_PICPAY. */
    fun savePicPayResponse(picPayResponse: PicPayResponse?) {
        prefs.edit().let {
            it.putString(PREF_KEY_PICPAY, gson.toJson(picPayResponse))
            it.apply()
        }
    }

    /**
     * getPopup reads this key back with a "{}" default, so a popup that was never saved comes back
     * as an empty Popup and not as null.
     */
    fun savePopup(popup: Popup?) {
        prefs.edit().let {
            it.putString(PREF_KEY_POP_UP, gson.toJson(popup))
            it.apply()
        }
    }

    /**
     * Written by both saveLogin and saveInfo; whichever runs last decides what getRates returns.
     */
    fun saveRates(rates: Rates?) {
        prefs.edit().let {
            it.putString(PREF_KEY_RATE, gson.toJson(rates))
            it.apply()
        }
    }

    /**
     * One station response, kept apart from the list under PREF_KEY_STATIONS, so saving one never
     * replaces the other.
     */
    fun saveStation(stationResponse: StationResponse?) {
        prefs.edit().let {
            it.putString(PREF_KEY_STATION, gson.toJson(stationResponse))
            it.apply()
        }
    }

    fun saveStations(stationResponse: StationResponse?) {
        prefs.edit().let {
            it.putString(PREF_KEY_STATIONS, gson.toJson(stationResponse))
            it.apply()
        }
    }

    /**
     * The ticket list from a login or info answer; getTickets reads it back, while
     * saveTicketsResponse uses a different key.
     */
    fun saveTickets(tickets: ArrayList<Ticket>?) {
        prefs.edit().let {
            it.putString(PREF_KEY_TICKET, gson.toJson(tickets))
            it.apply()
        }
    }

    /**
     * Stores the whole tickets response under a key separate from the plain ticket list that
     * saveTickets writes.
     */
    fun saveTicketsResponse(ticketsResponse: TicketsResponse?) {
        prefs.edit().let {
            it.putString(PREF_KEY_TICKETS, gson.toJson(ticketsResponse))
            it.apply()
        }
    }

    /**
     * The FCM topics the splash subscribes to after an info answer; an empty list clears them.
     */
    fun saveTopics(topics: ArrayList<String>?) {
        prefs.edit().let {
            it.putString(PREF_KEY_TOPIC, gson.toJson(topics))
            it.apply()
        }
    }

    /**
     * getUser checks for an empty string before parsing; a saved null becomes the text "null",
     * which is not empty, and Gson then parses it to null.
     */
    fun saveUser(user: User?) {
        prefs.edit().let {
            it.putString(PREF_KEY_USER, gson.toJson(user))
            it.apply()
        }
    }

    /**
     * Kept apart from the user JSON, so getUserToken returns the raw string without parsing.
     */
    fun saveUserToken(userToken: String?) {
        prefs.edit().let {
            it.putString(PREF_KEY_USER_TOKEN, userToken)
            it.apply()
        }
    }

    /**
     * getVehicles reads this back as a non-null list type, while a saved null list is stored as
     * "null".
     */
    fun saveVehicles(vehicles: ArrayList<Vehicle>?) {
        prefs.edit().let {
            it.putString(PREF_KEY_VEHICLE, gson.toJson(vehicles))
            it.apply()
        }
    }

    fun getAlarmMap(): HashMap<String, Alarm> {
        val alarmjson = prefs.getString(PREF_KEY_ALARM, "[]")
        // The anonymous TypeToken subclass keeps the generic key and value types at run time,
        // which a plain class literal would lose to erasure, so Gson can build Alarm values and
        // not untyped maps.
        val objectType = object : TypeToken<HashMap<String, Alarm>>() {}.type
        return gson.fromJson(alarmjson, objectType)
    }

    fun getBikeProject(): BikeProject {
        // With the "{}" default, a project that was never saved parses to a BikeProject with
        // Gson's default field values, not to null.
        val bikeProjectJson = prefs.getString(PREF_KEY_BIKE_PROJECT, "{}")
        return gson.fromJson(bikeProjectJson, BikeProject::class.java)
    }

    fun getConfiguration(): Configuration {
        val configurationJson = prefs.getString(PREF_KEY_CONFIGURATION, "{}")
        return gson.fromJson(configurationJson, Configuration::class.java)
    }

    fun getCountries(): ArrayList<Country>? {
        val countrylistjson = prefs.getString(PREF_KEY_COUNTRIES, "[]")
        // The TypeToken object is created here and its type is taken in the call below; this is
        // the same effect as taking .type at once.
        val objectType = object : TypeToken<ArrayList<Country>>() {}
        return gson.fromJson(countrylistjson, objectType.type)
    }

    fun getCurrentInfo(): InfoResponse? {
        // The default is "", and Gson returns null for empty input, so this gives null until
        // saveInfo has run.
        val currentInfoJson = prefs.getString(PREF_KEY_CURRENT_INFO, "")
        return gson.fromJson(currentInfoJson, InfoResponse::class.java)
    }

    fun getFirebaseToken(): String {
        return prefs.getString(PREF_KEY_FIREBASE_TOKEN, "").toString()
    }

    /**
     * A missing key parses "[]" to an empty list.
     */
    fun getHeatMap(): ArrayList<HeatMap> {
        val heatMapjson = prefs.getString(PREF_KEY_HEAT_MAP, "[]")
        val objectType = object : TypeToken<ArrayList<HeatMap>>() {}.type
        return gson.fromJson(heatMapjson, objectType)
    }

    fun getInboxMessages(): ArrayList<InboxMessages>? {
        val inboxMessagejson = prefs.getString(PREF_KEY_INBOX_MESSAGE, "[]")
        val objectType = object : TypeToken<ArrayList<InboxMessages>>() {}.type
        return gson.fromJson(inboxMessagejson, objectType)
    }

    /**
     * With the "{}" default, a KML that was never stored comes back as an empty Kml object, not as
     * null.
     */
    fun getKmlBike(): Kml? {
        val kmlJson = prefs.getString(PREF_KEY_KML_BIKE, "{}")
        return gson.fromJson(kmlJson, Kml::class.java)
    }

    fun getKmlParking(): Kml? {
        val kmlStr = prefs.getString(PREF_KEY_KML_PARKING, "{}")
        val kmlJson = kmlStr
        return gson.fromJson(kmlJson, Kml::class.java)
    }

    fun getMapPlot(): MapPlot? {
        val mapPlotJson = prefs.getString(PREF_KEY__MAP_PLOT, "{}")
        return gson.fromJson(mapPlotJson, MapPlot::class.java)
    }

    /**
     * Reads a key that no save method in this class writes; the "{}" default gives an empty
     * response while the key is absent.
     */
    fun getNewPassword(): NewPasswordResponse? {
        val newPasswordJson = prefs.getString(PREF_KEY_NEW_PASSWORD, "{}")
        return gson.fromJson(newPasswordJson, NewPasswordResponse::class.java)
    }

    /**
     * Reads back what savePaymentHistory stores; before any save the "{}" default gives an empty
     * response object.
     */
    fun getPaymentHistory(): PaymentHistoryResponse? {
        val historyJsonStr = prefs.getString(PREF_KEY_PAYMENT_HISTORY, "{}")
        val historyJson = historyJsonStr
        return gson.fromJson(historyJson, PaymentHistoryResponse::class.java)
    }

    /** The last history response the history screens stored under PREF_KEY_HISTORY; its purchaseHistory feeds the purchase tabs. */
    fun getPurchaseHistory(): HistoryResponse {
        val historyJson = prefs.getString(PREF_KEY_HISTORY, "{}")
        return gson.fromJson(historyJson, HistoryResponse::class.java)
    }

    /**
     * The element type is nullable in the token, so JSON nulls inside the array are kept as null
     * entries.
     */
    fun getPayOptions(): ArrayList<PayOption>? {
        val payOptionjson = prefs.getString(PREF_KEY_PAY_OPTION, "[]")
        val objectType = object : TypeToken<ArrayList<PayOption?>?>() {}.type
        return gson.fromJson(payOptionjson, objectType)
    }

    /**
     * A popup saved as null is stored as "null" and comes back as null; a popup never saved comes
     * back as an empty object.
     */
    fun getPopup(): Popup? {
        val popupJson = prefs.getString(PREF_KEY_POP_UP, "{}")
        return gson.fromJson(popupJson, Popup::class.java)
    }

    /**
     * Returns the rates from the later of saveLogin and saveInfo; the temporary rateJson changes
     * nothing.
     */
    fun getRates(): Rates? {
        val rateSt = prefs.getString(PREF_KEY_RATE, "{}")
        val rateJson = rateSt
        return gson.fromJson(rateJson, Rates::class.java)
    }

    /**
     * Returns the screen language list that saveInfo stored; the key is absent before that, so
     * Gson parses "[]" to an empty list.
     */
    fun getScreenLanguages(): ArrayList<ScreenLanguages>? {
        val screenLJson = prefs.getString(PREF_KEY_SCREEN_LANGUAGES, "[]")
        val objectType = object : TypeToken<java.util.ArrayList<ScreenLanguages?>?>() {}.type
        return gson.fromJson(screenLJson, objectType)
    }

    /**
     * Reads the key that saveStation writes; with the "{}" default it returns a non-null empty
     * response before any save.
     */
    fun getStation(): StationResponse {
        val stationjson = prefs.getString(PREF_KEY_STATION, "{}")
        return gson.fromJson(stationjson, StationResponse::class.java)
    }

    fun getStations(): StationResponse {
        // This reads PREF_KEY_STATIONS, a different key from the one saveStation writes: the map's
        // whole station list, which saveStations writes.
        val StationsJsons = prefs.getString(PREF_KEY_STATIONS, "{}")
        return gson.fromJson(StationsJsons, StationResponse::class.java)
    }

    /**
     * Returns the list that saveTickets wrote, not the tickets response, which is stored under
     * PREF_KEY_TICKETS.
     */
    fun getTickets(): ArrayList<Ticket>? {
        val ticketjson = prefs.getString(PREF_KEY_TICKET, "[]")
        val objectType = object : TypeToken<ArrayList<Ticket>>() {}.type
        return gson.fromJson(ticketjson, objectType)
    }

    fun getUser(): User? {
        val userjson = prefs.getString(PREF_KEY_USER, "")
        // The explicit check lets a missing user return null without calling Gson at all.
        return if (!userjson.isNullOrEmpty()) gson.fromJson(userjson, User::class.java) else null
    }

    /**
     * Brings the stored values up to date for the reads that follow. Every instance reads through
     * the process's one SharedPreferences object, whose apply() writes are visible at once, so no
     * copy is held here that would need reloading.
     */
    fun refresh() {
    }

    /** The last open rates answer as JSON (the open rates tab stores it and reads it back). */
    var openRateResponse: String?
        get() = prefs.getString("PREF_KEY_OPEN_RATE", "{}")
        set(value) = prefs.edit().putString("PREF_KEY_OPEN_RATE", value).apply()

    /**
     * Profile pictures by globalId, as the profile screen stores them under PREF_KEY_IMAGES.
     */
    fun getUserImageMap(): HashMap<String, String>? {
        // The "{}" default parses to an empty map, so a lookup by globalId before any save returns
        // null.
        val imagesJson = prefs.getString(PREF_KEY_IMAGES, "{}")
        val objectType = object : TypeToken<HashMap<String, String>>() {}.type
        return gson.fromJson(imagesJson, objectType)
    }

    /**
     * No method here writes this key, so this returns "" unless the key was set through the same
     * file elsewhere.
     */
    fun getIMEI(): String {
        return prefs.getString(PREF_KEY_IMEI, "").toString()
    }

    /**
     * Returns the token that saveLogin copies out of the login user; "" if none was stored.
     */
    fun getUserToken(): String {
        return prefs.getString(PREF_KEY_USER_TOKEN, "").toString()
    }

    /**
     * Declared non-null, with "[]" as the default, so a missing key gives an empty list.
     */
    fun getVehicles(): ArrayList<Vehicle> {
        val vehiclelistjson = prefs.getString(PREF_KEY_VEHICLE, "[]")
        val objectType = object : TypeToken<ArrayList<Vehicle>>() {}.type
        return gson.fromJson(vehiclelistjson, objectType)
    }

    /**
     * Each key's text equals its constant's name, which is why the plain string literals in
     * saveInfo and openRateResponse address the same entries as the constants.
     */
    companion object {
        private const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        private const val PREF_KEY_ADVERTISING = "PREF_KEY_ADVERTISING"
        private const val PREF_KEY_AGENT = "PREF_KEY_AGENT"
        private const val PREF_KEY_ALARM = "PREF_KEY_ALARM"
        private const val PREF_KEY_BIKE_PROJECT = "PREF_KEY_BIKE_PROJECT"
        private const val PREF_KEY_BOLETO = "PREF_KEY_BOLETO"
        private const val PREF_KEY_CALCULATOR = "PREF_KEY_CALCULATOR"
        private const val PREF_KEY_CARD_BRANDS = "PREF_KEY_CARD_BRANDS"
        private const val PREF_KEY_CONFIGURATION = "PREF_KEY_CONFIGURATION"
        private const val PREF_KEY_COUNTRIES = "PREF_KEY_COUNTRIES"
        private const val PREF_KEY_CREDIT_CARD = "PREF_KEY_CREDIT_CARD"
        private const val PREF_KEY_CURRENT_INFO = "PREF_KEY_CURRENT_INFO"
        private const val PREF_KEY_CURRENT_LOGIN = "PREF_KEY_CURRENT_LOGIN"
        private const val PREF_KEY_FIREBASE_TOKEN = "PREF_KEY_FIREBASE_TOKEN"
        private const val PREF_KEY_FRIEND = "PREF_KEY_FRIEND"
        private const val PREF_KEY_HEAT_MAP = "PREF_KEY_HEAT_MAP"
        private const val PREF_KEY_IMAGES = "PREF_KEY_IMAGES"
        private const val PREF_KEY_IMAGE_PROFILE = "PREF_KEY_IMAGE_PROFILE"
        private const val PREF_KEY_IMEI = "PREF_KEY_IMEI"
        private const val PREF_KEY_INBOX_MESSAGE = "PREF_KEY_INBOX_MESSAGE"
        private const val PREF_KEY_KML_BIKE = "PREF_KEY_KML_BIKE"
        private const val PREF_KEY_KML_PARKING = "PREF_KEY_KML_PARKING"
        private const val PREF_KEY__MAP_PLOT = "PREF_KEY__MAP_PLOT"
        private const val PREF_KEY_NEW_PASSWORD = "PREF_KEY_NEW_PASSWORD"
        private const val PREF_KEY_PARKINGMETER = "PREF_KEY_PARKINGMETER"
        private const val PREF_KEY_PAYMENT_HISTORY = "PREF_KEY_PAYMENT_HISTORY"
        private const val PREF_KEY_HISTORY = "PREF_KEY_HISTORY"
        private const val PREF_KEY_PAY_OPTION = "PREF_KEY_PAY_OPTION"
        private const val PREF_KEY_PHONE = "PREF_KEY_PHONE"
        private const val PREF_KEY_PICPAY = "PREF_KEY_PICPAY"
        private const val PREF_KEY_PIX = "PREF_KEY_PIX"
        private const val PREF_KEY_POP_UP = "PREF_KEY_POP_UP"
        private const val PREF_KEY_POS = "PREF_KEY_POS"
        private const val PREF_KEY_PROBLEM = "PREF_KEY_PROBLEM"
        private const val PREF_KEY_RATE = "PREF_KEY_RATE"
        private const val PREF_KEY_SCREEN_LANGUAGES = "PREF_KEY_SCREEN_LANGUAGES"
        private const val PREF_KEY_STATION = "PREF_KEY_STATION"
        private const val PREF_KEY_STATIONS = "PREF_KEY_STATIONS"
        private const val PREF_KEY_TICKET = "PREF_KEY_TICKET"
        private const val PREF_KEY_TICKETS = "PREF_KEY_TICKETS"
        private const val PREF_KEY_TOPIC = "PREF_KEY_TOPIC"
        private const val PREF_KEY_USER = "PREF_KEY_USER"
        private const val PREF_KEY_USER_TOKEN = "PREF_KEY_USER_TOKEN"
        private const val PREF_KEY_VEHICLE = "PREF_KEY_VEHICLE"
    }

    /** Stores the payment history response that getPaymentHistory reads back. */
    fun savePaymentHistory(paymentHistoryResponse: PaymentHistoryResponse?) {
        // Uses PREF_KEY_PAYMENT_HISTORY and not PREF_KEY_HISTORY, so it never changes what
        // getPurchaseHistory returns.
        prefs.edit().let {
            it.putString(PREF_KEY_PAYMENT_HISTORY, gson.toJson(paymentHistoryResponse))
            it.apply()
        }
    }
}
