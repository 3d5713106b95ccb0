/*
 * Models a friend with profile data, an optional position and a message list, filled by Gson and
 * passed between Android components as a Parcelable. Strings go into the Parcel directly, since it
 * can hold null strings. The Boolean, both Ints and the list are each written as a 0/1 presence
 * flag followed by the value, and the Parcel constructor must read them back in exactly that
 * order. Messages are written by each Message's writeToParcel and read through the creator that
 * parcelableCreator returns for Message.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * All properties are var, so a Friend can change after parsing; as a data class, such changes also
 * change its equals and hashCode.
 */
data class Friend(
    @SerializedName("showLocation")var showLocation: Boolean? = null, // bool
    @SerializedName("profileImage")var profileImage: String? = null, // str
    @SerializedName("name")var name: String? = null, // str
    @SerializedName("messages")var messages: List<Message>? = null, // list
    @SerializedName("longitude")var longitude: Int? = null, // int
    @SerializedName("latitude")var latitude: Int? = null, // int
    @SerializedName("friendToken")var friendToken: String? = null, //str
    @SerializedName("email")var email: String? = null, // str
) : Parcelable {
    // nullable values are preceded by a presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Message>().apply {
            // Reads the count written after the presence flag, then one Message per count; the
            // result is always an ArrayList, whatever List type was written.
            repeat(parcel.readInt()) { add(parcelableCreator<Message>().createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val showLocation = showLocation
        if (showLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean is stored as 1 or 0, so false becomes flag 1 then 0, while null
            // becomes a single 0.
            parcel.writeInt(if (showLocation) 1 else 0)
        }
        parcel.writeString(profileImage)
        parcel.writeString(name)
        val messages = messages
        if (messages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            for (message in messages) {
                message.writeToParcel(parcel, flags)
            }
        }
        val longitude = longitude
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(longitude)
        }
        val latitude = latitude
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(latitude)
        }
        parcel.writeString(friendToken)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Friend> {
        override fun createFromParcel(parcel: Parcel): Friend {
            return Friend(parcel)
        }

        override fun newArray(size: Int): Array<Friend?> {
            return arrayOfNulls(size)
        }
    }
}
