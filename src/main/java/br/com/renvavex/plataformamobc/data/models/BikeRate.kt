/*
 * BikeRate is a Gson-mapped rate option whose twelve properties are written to a Parcel in
 * declaration order. Strings go straight through writeString. The two Booleans and priceValue are
 * copied to locals first, because they are vars, and a null one is written as one 0 int. Otherwise
 * it is a flag 1 plus the value through the app.parcel helpers, so any reader has to follow this
 * exact sequence.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.core.ModelParcelCreator
import app.parcel.writeBooleanField
import app.parcel.writeDoubleField
import com.google.gson.annotations.SerializedName

data class BikeRate(
    @SerializedName("price") var price: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("Id") var Id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("defaultRate") var defaultRate: Boolean? = null,
    @SerializedName("defaultValue") var defaultValue: Boolean? = null,
    @SerializedName("rateToken") var rateToken: String? = null,
    @SerializedName("priceValue") var priceValue: Double? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("timeLabel") var timeLabel: String? = null,
    @SerializedName("priceCZAD") var priceCZAD: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeRate> = ModelParcelCreator(27)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.price)
        dest.writeString(this.description)
        dest.writeString(this.Id)
        dest.writeString(this.title)
        dest.writeString(this.subtitle)
        // A local copy lets the compiler smart-cast this mutable property to non-null for
        // writeBooleanField.
        val defaultRate = this.defaultRate
        if (defaultRate == null) dest.writeInt(0) else dest.writeBooleanField(1, defaultRate)
        val defaultValue = this.defaultValue
        if (defaultValue == null) dest.writeInt(0) else dest.writeBooleanField(1, defaultValue)
        dest.writeString(this.rateToken)
        val priceValue = this.priceValue
        // For priceValue 12.5, writeDoubleField receives flag 1 and 12.5. A null price writes only
        // 0.
        if (priceValue == null) dest.writeInt(0) else dest.writeDoubleField(1, priceValue)
        dest.writeString(this.type)
        dest.writeString(this.timeLabel)
        // priceCZAD is the last field, so it must also be the last value any reader takes from the
        // Parcel.
        dest.writeString(this.priceCZAD)
    }

    /**
     * Lists all twelve properties in declaration order using the Kotlin string template's text for
     * each value.
     */
    override fun toString(): String {
        return "BikeRate(price=$price, description=$description, Id=$Id, title=$title, subtitle=$subtitle, defaultRate=$defaultRate, defaultValue=$defaultValue, rateToken=$rateToken, priceValue=$priceValue, type=$type, timeLabel=$timeLabel, priceCZAD=$priceCZAD)"
    }
}
