/*
 * Model with error, show and cancel-button flags plus a Message. Gson maps it from the annotated
 * JSON keys, and it is written to a Parcel field by field.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.core.ModelCreator

data class ActionMessage(
    @SerializedName("isError")
    var isError: Boolean = true,
    @SerializedName("show")
    var show: Boolean = true,
    @SerializedName("message")
    var message: Message = Message(),
    @SerializedName("hasCancelButton")
    var hasCancelButton: Boolean = false
): Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ActionMessage> = ModelCreator(20)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes each boolean as an int, 1 or 0, and writes the Message inline between them, so a
     * reader must consume the values in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isError) 1 else 0)
        dest.writeInt(if (show) 1 else 0)
        message.writeToParcel(dest, flags)
        dest.writeInt(if (hasCancelButton) 1 else 0)
    }
}
