/*
 * Holds one inbox entry that Gson parses from JSON using the serialized names, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the eight properties in
 * constructor order, and CREATOR reads the same sequence back. Both sides must change together
 * whenever a property is added, removed or reordered.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InboxMessage(
    @SerializedName("inboxToken")
    var inboxToken: String? = null,

    @SerializedName("action")
    var action: Boolean? = null,

    @SerializedName("actionRedirect")
    var actionRedirect: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("read")
    var read: Boolean? = null
) : Parcelable {
    /**
     * Changes only this object's read flag, so a flag that was null or false reads as true
     * afterwards.
     */
    fun markAsRead() {
        this.read = true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written directly, while each Boolean takes one or two ints: a null action writes
     * just 0, false writes 1 then 0, and true writes 1 then 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.inboxToken)
        // Nullable values: 0 marks null, 1 is followed by the value
        val action = this.action
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (action) 1 else 0)
        }
        dest.writeString(this.actionRedirect)
        dest.writeString(this.url)
        dest.writeString(this.title)
        dest.writeString(this.message)
        dest.writeString(this.date)
        val read = this.read
        if (read == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (read) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxMessage> =
            object : Parcelable.Creator<InboxMessage> {
                override fun createFromParcel(source: Parcel): InboxMessage? {
                    // Kotlin evaluates arguments left to right, so each read lines up with the
                    // matching write, and the second readInt for a Boolean runs only when the
                    // first was not 0.
                    return InboxMessage(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<InboxMessage?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
