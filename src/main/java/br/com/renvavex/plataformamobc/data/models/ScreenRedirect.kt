/*
 * Two strings from Gson, defaulting to empty, passed as a Parcelable rebuilt by the creator at
 * index 7.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class ScreenRedirect(
    @SerializedName("type")
    var type: String? = "",

    @SerializedName("redirect")
    var redirect: String? = ""

) : Parcelable {

    /**
     * Only two strings are written, type then redirect; swapping these lines would swap the values
     * on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(redirect)
    }
    override fun describeContents() = 0
    companion object {
        // Shared creator, selected by the model's index
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenRedirect> = ParcelCreator(7)
    }
}
