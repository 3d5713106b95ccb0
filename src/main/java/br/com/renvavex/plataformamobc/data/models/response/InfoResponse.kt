/*
 * Models a JSON reply that Gson reads into an outer wrapper and a nested payload. The wrapper
 * holds an error string and the payload, which Gson reads from the key "InfoResponse". The nested
 * data class collects many optional sections: map layers, marker lists, payment-method flags, user
 * and vehicle data, and configuration. Every section is nullable and defaults to null, so a reply
 * can carry any subset of them. Callers go through response first and then null-check each section
 * they use.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Calculator
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.ScreenLoginLink
import br.com.renvavex.plataformamobc.data.models.Sector
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.VehicleType

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * All properties have initializers, so the class has a no-arg constructor. Gson can call it, which
 * means the defaults below are in place before the JSON fields are applied.
 */
class InfoResponse {
    /**
     * Gson fills this from the JSON key "erro". It stays null when the key is absent.
     */
    @SerializedName("erro")
    val erro: String? = null

    /**
     * Inside this class the name InfoResponse resolves to the nested data class, not to the outer
     * one, so this property holds the payload. Its default is an all-null payload instance. When
     * the reply has no "InfoResponse" key, callers get that empty object instead of null. An
     * explicit JSON null for the key can still leave the property null, so the nullable type
     * matters.
     */
    @SerializedName("InfoResponse")
    val response: InfoResponse? = InfoResponse()

    /**
     * Every constructor parameter has a default, which gives the JVM a no-arg constructor that
     * Gson can use. Any key missing from the JSON keeps its null default. For the Boolean? flags
     * such as isPixActived, null means "not sent" and is distinct from false. Lists are typed as
     * java.util.ArrayList because Gson builds that concrete type for them. Several differently
     * named keys, such as "bikes", "parkingMeter", "agents", "sensores" and "pos", all decode into
     * MakerMap lists. The class inherits from RootResponse, so a payload instance can also be used
     * wherever a RootResponse is expected.
     */
    data class InfoResponse(

        @SerializedName("screenLanguages")
        val screenLanguages: ArrayList<ScreenLanguages>? = null,

        @SerializedName("kml")
        val kml: Kml? = null,

        @SerializedName("kmlZae")
        val kmlZae: Kml? = null,

        @SerializedName("creditCardBrands")
        val creditCardBrands: ArrayList<CreditCardBrand>? = null,

        @SerializedName("vehicleType")
        val vehicleType: ArrayList<VehicleType>? = null,

        @SerializedName("heatMap")
        val heatMaps: ArrayList<HeatMap>? = null,

        @SerializedName("bikes")
        private val bikes: ArrayList<MakerMap>? = null,

        @SerializedName("parkingMeter")
        val parkingMeter: ArrayList<MakerMap>? = null,

        @SerializedName("agents")
        val agents: ArrayList<MakerMap>? = null,

        @SerializedName("sensores")
        private val sensores: ArrayList<MakerMap>? = null,

        @SerializedName("pos")
        val pos: ArrayList<MakerMap>? = null,

        @SerializedName("calculator")
        val calculator: Calculator? = null,

        @SerializedName("vehicles")
        val vehicles: ArrayList<Vehicle>? = null,

        @SerializedName("sector")
        val sector: Sector? = null,

        @SerializedName("user")
        val user: User? = null,

        @SerializedName("rates")
        val rates: Rates? = null,

        @SerializedName("problems")
        val problems: Problems? = null,

        @SerializedName("map")
        val mapPlot: MapPlot? = null,

        @SerializedName("popup")
        val popup: Popup? = null,

        @SerializedName("inboxMessages")
        val inboxMessages: ArrayList<InboxMessage>? = null,

        @SerializedName("friends")
        val friends: ArrayList<Friend>? = null,

        @SerializedName("creditCards")
        val creditCards: ArrayList<CreditCard>? = null,

        @SerializedName("tickets")
        val tickets: ArrayList<Ticket>? = null,

        @SerializedName("advertising")
        val advertising: Advertising? = null,

        @SerializedName("configuration")
        val configuration: Configuration? = null,

        @SerializedName("isBalanceActived")
        val isBalanceActived: Boolean? = null,

        @SerializedName("isWalletRenvavexActived")
        val isWalletRenvavexActived: Boolean? = null,

        @SerializedName("isBonusActived")
        private val isBonusActived: Boolean? = null,

        @SerializedName("isCreditCardActived")
        val isCreditCardActived: Boolean? = null,

        @SerializedName("isDebitCardActived")
        val isDebitCardActived: Boolean? = null,

        @SerializedName("isPaymentSlipActived")
        val isPaymentSlipActived: Boolean? = null,

        @SerializedName("bikeProject")
        val bikeProject: BikeProject? = null,

        @SerializedName("countries")
        val countries: ArrayList<Country>? = null,

        @SerializedName("isPicPayActived")
        val isPicPayActived: Boolean? = null,

        @SerializedName("isPixActived")
        val isPixActived: Boolean? = null,

        @SerializedName("topics")
        val topics: ArrayList<String>? = null,

        @SerializedName("screenLoginLink")
        val screenLoginLink: ScreenLoginLink? = null,

        @SerializedName("Action")
        val action: ActionMessage? = null,
    ) : RootResponse()
}
