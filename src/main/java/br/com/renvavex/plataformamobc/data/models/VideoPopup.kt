/*
 * Records whether a video popup is offered and what its layout is, mapped from JSON by Gson and
 * passed between Android components as a Parcelable. Each nullable field is written behind a
 * presence int. The layout writes its own fields through its writeToParcel, and Layout.CREATOR
 * reads them back from the same position in the parcel.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class VideoPopup(
    @SerializedName(value = "hasPopup") val hasPopup: Boolean? = false,
    @SerializedName(value = "layout") val layout: Layout? = Layout()
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoPopup> = object : Parcelable.Creator<VideoPopup> {
            override fun createFromParcel(parcel: Parcel): VideoPopup {
                // The layout is read only when its presence int is nonzero. A popup written with a
                // null layout therefore comes back with null rather than the default Layout().
                return VideoPopup(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<VideoPopup?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: android.os.Parcel,flags:Int) {
        // A leading 0 marks a null value, a 1 a present one
        if(hasPopup == null) {dest.writeInt(0)}else{dest.writeInt(1); dest.writeInt(if (hasPopup) 1 else 0)}
        if(layout == null)dest.writeInt(0) else{
            dest.writeInt(1)
            layout.writeToParcel(dest, flags)
        }
    }
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPopup) return false
        if (hasPopup != other.hasPopup) return false
        if (layout != other.layout) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hasPopup.hashCode()
        result = 31 * result + layout.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoPopup(hasPopup=$hasPopup, layout=$layout)"
    }
}
