/*
 * Holds one usage record as Gson reads it from JSON, and lets it be sent between Android
 * components as a Parcelable. A Parcel carries no field names, so the Parcel constructor and
 * writeToParcel must handle the same fields in the same order. Each nullable primitive and the
 * nested Sectors is preceded by an int flag, 0 for null and 1 for present. Outside code reads only
 * the fields that have getters, and the framework rebuilds instances through the CREATOR
 * companion.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy() use only the constructor properties. ratePeriod is
 * declared in the body, so those ignore it and copy() resets it to null. Since every parameter has
 * a default, the JVM also gets a no-arg constructor, so a JSON key that is absent keeps the
 * default shown here.
 */
data class Usage(
    @SerializedName("wapCode") private var wapCode: Int = 0,
    @SerializedName("timeLeft") private val timeLeft: Int = 0,

    @SerializedName("timer_subtitle") private val timer_subtitle: String? = "",

    // Variaveis de tempo
    @SerializedName("time") private val time: String? = "",

    @SerializedName("parkingDescription") private val parkingDescription: String? = "",
    @SerializedName("parkingType") private val parkingType: String? = "",
    @SerializedName("situationFlag") private val situationFlag: Int = 0,
    @SerializedName("ruleTime") private val ruleTime: Int = 0,

    @SerializedName("price") private val price: Double = 0.0,
    @SerializedName("longitude") private val longitude: Double? = 0.0,
    @SerializedName("latitude") private val latitude: Double = 0.0,
    @SerializedName("expiration") private val expiration: String? = "",
    @SerializedName("enableDisable") private val enableDisable: Boolean = false,
    @SerializedName("created") private val created: String? = "",
    @SerializedName("cardCode") private val cardCode: String? = "",
    @SerializedName("isIncreasing") private val isIncreasing: Boolean? = null,
    @SerializedName("timer") private val timer: Long = 0,
    @SerializedName("actived") private val actived: Boolean = false,
    @SerializedName("renewal") private val renewal: Boolean = false,
    @SerializedName("usageToken") private val usageToken: String? = "",
    val myTimer: Long = 0,
    val expirationTime: Long = 0,
    @SerializedName("jorneyStatus") private val jorneyStatus: Int = 0,
    @SerializedName("sector") private var sector: Sectors? = null

) : Parcelable {
    /** The period of the rate the usage runs on, matched against Rate.period on a renewal (not parcelled). */
    @SerializedName("ratePeriod") var ratePeriod: String? = null

    fun getTimer(): Long {
        return timer
    }

    fun getTimerSubtitle(): String? {
        return timer_subtitle
    }

    fun getUsageToken(): String? {
        return usageToken
    }


    // Reads the fields in the order writeToParcel writes them; nullable values carry a leading 0/1 flag
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Sectors.CREATOR.createFromParcel(parcel)
    ) {
    }

    // This order is the wire format read back by the Parcel constructor. Add, remove or reorder a
    // field in both places together, or every later read takes the wrong bytes. ratePeriod is not
    // written, so an unparcelled copy has it null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(wapCode)
        dest.writeInt(timeLeft)

        dest.writeString(timer_subtitle)

        dest.writeString(time)

        dest.writeString(parkingDescription)
        dest.writeString(parkingType)
        dest.writeInt(situationFlag)
        dest.writeInt(ruleTime)
        dest.writeDouble(price)

        // Parcel has no writer for a nullable Double, so a flag int comes first. For example, null
        // writes just 0, and -46.6 writes 1 and then -46.6.
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeDouble(latitude)
        dest.writeString(expiration)
        // Booleans travel as ints, 1 for true and 0 for false. The reader treats any nonzero value
        // as true.
        dest.writeInt(if (enableDisable) 1 else 0)
        dest.writeString(created)
        dest.writeString(cardCode)
        // isIncreasing has three states and takes one or two ints: null writes 0, false writes 1
        // then 0, and true writes 1 then 1.
        if (isIncreasing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isIncreasing) 1 else 0)
        }
        dest.writeLong(timer)
        dest.writeInt(if (actived) 1 else 0)
        dest.writeInt(if (renewal) 1 else 0)
        dest.writeString(usageToken)
        dest.writeLong(myTimer)
        dest.writeLong(expirationTime)
        dest.writeInt(jorneyStatus)
        // Copying the var into a local lets the compiler smart-cast it to non-null for the
        // writeToParcel call below.
        val sector = this.sector
        if (sector == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Sectors writes its fields inline in this same Parcel, so the reader passes the
            // parcel straight to Sectors.CREATOR after reading the flag.
            sector.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isActived(): Boolean{
        return actived
    }

    fun getCardCode(): String? {
        return cardCode
    }

    fun isEnableDisable(): Boolean {
        return enableDisable
    }

    fun getJorneyStatus(): Int {
        return jorneyStatus
    }

    fun getLatitude(): Double {
        return latitude
    }

    // Unlike getLatitude, this can return null, either from JSON or from a 0 flag in a parcel.
    fun getLongitude(): Double? {
        return longitude
    }

    fun isRenewal(): Boolean {
        return renewal
    }

    fun getSector():Sectors? {
        return sector
    }


    // Naming the companion CREATOR gives Usage the static CREATOR field that the Parcelable
    // contract requires.
    companion object CREATOR : Parcelable.Creator<Usage> {
        override fun createFromParcel(parcel: Parcel): Usage {
            return Usage(parcel)
        }

        override fun newArray(size: Int): Array<Usage?> {
            return arrayOfNulls(size)
        }
    }
}
