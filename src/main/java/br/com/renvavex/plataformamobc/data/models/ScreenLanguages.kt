/*
 * Three optional strings parsed by Gson and passed as a Parcelable, flattened here and rebuilt by
 * the creator at index 5.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class ScreenLanguages(

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("description")
    var description: String? = null

) : Parcelable {

    /**
     * Order is title, name, description; a null is written as a null string, so reading back needs
     * three strings in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(description)
    }
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0
    companion object {
        // Shared creator, selected by the model's index
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenLanguages> = ParcelCreator(5)
    }

}
