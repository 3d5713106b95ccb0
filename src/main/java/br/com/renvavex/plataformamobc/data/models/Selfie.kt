/*
 * A token, an optional Layout and a flag from Gson, flattened for the creator at index 10; the
 * Layout is written inline by its own writeToParcel.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class Selfie(
    @SerializedName("userToken")
    private var userToken: String? = "",

    @SerializedName("layout")
    private var layout: Layout? = null,

    @SerializedName("hasSelfie")
    private val hasSelfie: Boolean? = false

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userToken)
        // A 1 flag precedes the embedded Layout, so a reader must see the flag before parsing its
        // fields; null writes just 0.
        layout?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Same two-int encoding: null gives 0, true gives 1, 1, false gives 1, 0.
        hasSelfie?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator, selected by the model's index
        @JvmField
        val CREATOR: Parcelable.Creator<Selfie> = ParcelCreator(10)
    }
}
