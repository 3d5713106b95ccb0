/*
 * Describes an error or notice, with flags for whether it is an error and whether to show it, plus
 * a Message body, read from JSON via Gson and passed around as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ErrorMessage(
    @SerializedName("isError")
    val isError: Boolean = true,
    @SerializedName("show")
    val show: Boolean = true,
    @SerializedName("message")
    var message: Message = Message()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcelableCreator<Message>().createFromParcel(parcel)
    )

    /**
     * No field has a null flag here: the booleans are written as 1 or 0 and message is always
     * written, so the constructor reads two ints and then one Message.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isError) 1 else 0)
        parcel.writeInt(if (show) 1 else 0)
        message.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorMessage> {
        override fun createFromParcel(parcel: Parcel): ErrorMessage {
            return ErrorMessage(parcel)
        }

        override fun newArray(size: Int): Array<ErrorMessage?> {
            return arrayOfNulls(size)
        }
    }
}
