/*
 * Model holding a single type string, mapped from the JSON key "type" and written to a Parcel as
 * one nullable string.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.core.ModelCreator

data class Advertising(
    @SerializedName("type")
    var type: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Advertising> = ModelCreator(22)
    }

    /**
     * Exactly one string goes into the Parcel, so a reader takes exactly one back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
    }

    override fun describeContents(): Int = 0
}
