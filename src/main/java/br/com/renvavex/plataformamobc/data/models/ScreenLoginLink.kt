/*
 * Three strings from Gson, each defaulting to empty, sent as a Parcelable whose layout is written
 * here and rebuilt by the creator at index 6.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class ScreenLoginLink(

    @SerializedName("color")
    var color: String? = "",

    @SerializedName("description")
    var description: String? = "",

    @SerializedName("url")
    var url: String? = ""

) : Parcelable {

    /**
     * Written as color, description, url; a reader has to take three strings back in this order or
     * the values shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeString(description)
        dest.writeString(url)
    }
    override fun describeContents() = 0
    companion object {
        // Shared creator, selected by the model's index
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenLoginLink> = ParcelCreator(6)
    }

}
