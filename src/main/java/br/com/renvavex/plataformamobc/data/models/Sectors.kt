/*
 * One sector's description, coordinates, polyline, flag and token from Gson, flattened for the
 * creator at index 9 and also written inline inside a Sector's list; nullable numbers and the
 * boolean get a 1 or 0 presence int first.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class Sectors(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("latitude")
    private val latitude: Double? = 0.0,
    @SerializedName("longitude")
    private val longitude: Double? = 0.0,
    @SerializedName("polyline")
    val polyline: String? = null,
    @SerializedName("hasSector")
    val hasSector: Boolean? = false,
    @SerializedName("sectorToken")
    val sectorToken: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        // Null latitude writes 0; 0.0 writes 1 then 0.0, keeping absent apart from zero.
        latitude?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        longitude?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        dest.writeString(polyline)
        // The boolean takes two ints: null gives 0, true gives 1, 1, false gives 1, 0.
        hasSector?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(sectorToken)
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator, selected by the model's index
        @JvmField
        val CREATOR: Parcelable.Creator<Sectors> = ParcelCreator(9)
    }
}
