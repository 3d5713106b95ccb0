/*
 * Holds one rate option: several texts, a token, a numeric price and three boolean flags, all
 * private. Gson maps it from JSON, and it is passed between Android components as a Parcelable.
 * Unlike the nullable fields of the other models here, priceValue, the three flags and Id are
 * non-null, so they are written directly without a presence int. writeToParcel and
 * createFromParcel share one fixed order of twelve values, and equals, hashCode and toString cover
 * the same twelve fields.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class ratesGPS(
    @SerializedName(value = "type") private val type: String? = "",
    @SerializedName(value = "title") private val title: String? = "",
    @SerializedName(value = "subtitle") private val subtitle: String? = "",
    @SerializedName(value = "rateToken") private val rateToken: String? = "",
    @SerializedName(value = "priceValue") private val priceValue: Double = 0.0,
    @SerializedName(value = "priceCZAD") private val priceCZAD: String? = "",
    @SerializedName(value = "price") private val price: String? = "",
    @SerializedName(value = "description") private val description: String? = "",
    @SerializedName(value = "isTransportationCard") private val isTransportationCard: Boolean = false,
    @SerializedName(value = "defaultValue") private val defaultValue: Boolean = false,
    @SerializedName(value = "defaultRate") private val defaultRate: Boolean = false,
    @SerializedName(value = "Id") private val Id: String = ""
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ratesGPS> = object : Parcelable.Creator<ratesGPS> {
            override fun createFromParcel(parcel: Parcel): ratesGPS {
                // Arguments follow writeToParcel's order: four strings, the double, three more
                // strings, three ints turned into booleans by testing for 1, then the Id string.
                // Adding or moving a field means changing both sides.
                return ratesGPS(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readDouble(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 1,parcel.readInt() == 1,parcel.readInt() == 1,parcel.readString() as kotlin.String)
            }

            override fun newArray(size: Int): Array<ratesGPS?> = arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + rateToken.hashCode()
        // priceValue is a non-null Double, so its hash comes from the value itself; 0.0 and -0.0
        // give different hashes.
        result = 31 * result + priceValue.hashCode()
        result = 31 * result + priceCZAD.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + isTransportationCard.hashCode()
        result = 31 * result + defaultValue.hashCode()
        result = 31 * result + defaultRate.hashCode()
        result = 31 * result + Id.hashCode()
        return result
    }

    override fun toString(): String {
        return "ratesGPS(type=$type, title=$title, subtitle=$subtitle, rateToken=$rateToken, priceValue=$priceValue, priceCZAD=$priceCZAD, price=$price, description=$description, isTransportationCard=$isTransportationCard, defaultValue=$defaultValue, defaultRate=$defaultRate, Id=$Id)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ratesGPS) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (rateToken != other.rateToken) return false
        // Compares the price with compareTo, which returns 0 only when the two doubles match: 1.5
        // against 1.5 passes, while 1.5 against 1.50001 returns false.
        if (priceValue.compareTo(other.priceValue) != 0) return false
        if (priceCZAD != other.priceCZAD) return false
        if (price != other.price) return false
        if (description != other.description) return false
        if (isTransportationCard != other.isTransportationCard) return false
        if (defaultValue != other.defaultValue) return false
        if (defaultRate != other.defaultRate) return false
        if (Id != other.Id) return false

        return true
    }

    override fun writeToParcel(dest: android.os.Parcel, flags:Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(rateToken)
        dest.writeDouble(priceValue)
        dest.writeString(priceCZAD)
        dest.writeString(price)
        dest.writeString(description)
        // Booleans are written as the ints 1 or 0, and createFromParcel turns them back by testing
        // for 1.
        dest.writeInt(if (isTransportationCard) 1 else 0)
        dest.writeInt(if (defaultValue) 1 else 0)
        dest.writeInt(if (defaultRate) 1 else 0)
        // Id is written last, so it is the final string createFromParcel reads.
        dest.writeString(Id)
    }
}
