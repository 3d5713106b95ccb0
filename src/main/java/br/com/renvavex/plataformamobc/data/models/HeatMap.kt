/*
 * Represents one heat-map point: an optional marker string, longitude and latitude as Doubles, and
 * an intensity, parsed by Gson and parceled for Android components. Each Double is written as a
 * presence int followed by the value, and the Parcel constructor reads them back in the order
 * longitude, latitude, intensity.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * When built in Kotlin with default arguments, the numeric fields start at 0.0 rather than null,
 * while marker starts at null.
 */
data class HeatMap(
    @SerializedName("marker")val marker: String? = null, // str
    @SerializedName("longitude")val longitude: Double? = 0.0, // float
    @SerializedName("latitude")val latitude: Double? = 0.0, // float
    @SerializedName("intensity")val intensity: Double? = 0.0, // float
) : Parcelable {
    // nullable values are preceded by a presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marker)
        // For example, longitude 1.5 writes int 1 then double 1.5; a null longitude writes only
        // int 0, and the reader then skips readDouble.
        val longitude = longitude
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        val latitude = latitude
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        val intensity = intensity
        if (intensity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(intensity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeatMap> {
        override fun createFromParcel(parcel: Parcel): HeatMap {
            return HeatMap(parcel)
        }

        override fun newArray(size: Int): Array<HeatMap?> {
            return arrayOfNulls(size)
        }
    }


}
