/*
 * Color, style, zoom and width values plus a list of Sectors, flattened into a Parcel for the
 * creator at index 8; nullable numbers and the list carry a leading int flag, and entries embed
 * the Sectors layout.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class Sector(
    @SerializedName("inicialColor")
    val inicialColor: String? = "",
    @SerializedName("colorSelected")
    val colorSelected: String? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("colorUnselected")
    val colorUnselected: String? = null,
    @SerializedName("mapZoom")
    val mapZoom: Float? = null,
    @SerializedName("width")
    val width: Float? = null,
    @SerializedName("sectors")
    var sectors: ArrayList<Sectors>? = ArrayList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inicialColor)
        dest.writeString(colorSelected)
        dest.writeString(style)
        dest.writeString(colorUnselected)
        // A null float writes only 0; otherwise 1 then the value, so mapZoom 12.5 gives 1, 12.5
        // and null gives 0.
        mapZoom?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
        width?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
        // Presence flag, then the size, then each entry
        sectors?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            // Entries carry no flag of their own, so an empty list writes 1, 0 and two entries
            // write 1, 2 then both layouts back to back.
            for (sector in it) {
                sector.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator, selected by the model's index
        @JvmField
        val CREATOR: Parcelable.Creator<Sector> = ParcelCreator(8)
    }
}
