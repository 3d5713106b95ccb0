/*
 * Holds one inbox entry with an action flag, a redirect value, a URL, title, message and a date
 * kept as a string. Gson parses it, and Android components pass it as a Parcelable. The action
 * Boolean is written as a presence flag followed by 1 or 0, then the five strings in declaration
 * order, which the Parcel constructor reads back in the same order.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class InboxIrregularity(
    @SerializedName("action")var action: Boolean? = false, // bool
    @SerializedName("actionRedirect")var actionRedirect: String? = "", // str
    @SerializedName("url")var url: String? = "", // str
    @SerializedName("title")var title: String? = "", // str
    @SerializedName("message")var message: String? = "", // str
    @SerializedName("date")var date: String? = "", // str
) : Parcelable {
    // the nullable flag is preceded by a presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val action = action
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Thus true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            parcel.writeInt(if (action) 1 else 0)
        }
        parcel.writeString(actionRedirect)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InboxIrregularity> {
        override fun createFromParcel(parcel: Parcel): InboxIrregularity {
            return InboxIrregularity(parcel)
        }

        override fun newArray(size: Int): Array<InboxIrregularity?> {
            return arrayOfNulls(size)
        }
    }
}
