/*
 * Holds one ticket as parsed by Gson, where each SerializedName key fills the matching property,
 * and flattens it into an Android Parcel so it can be passed between components. writeToParcel
 * writes the fields in a fixed order and puts a presence int before every nullable Boolean, Long
 * and Status, so a reader must consume them in exactly that order.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelCreator

data class Ticket(

    @SerializedName("additionalFee")
    var additionalFee: Boolean? = null,

    @SerializedName("messageBeforeUse")
    var messageBeforeUse: String? = null,

    @SerializedName("created")
    var created: String? = null,

    @SerializedName("expires")
    var expires: String? = null,

    @SerializedName("popupTitle")
    var popupTitle: String? = null,

    @SerializedName("popupDescription")
    var popupDescription: String? = null,

    @SerializedName("ticketId")
    var ticketId: Long? = null,

    @SerializedName("ticketType")
    var ticketType: String? = null,

    @SerializedName("ticketTypeCode")
    var ticketTypeCode: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("ticketToken")
    var ticketToken: String? = null,

    @SerializedName("renewType")
    var renewType: String? = null,

    @SerializedName("tripActive")
    var tripActive: Boolean? = null,

    @SerializedName("childrenTicket")
    var childrenTicket: Boolean? = null,

    @SerializedName("status")
    var status: Status? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format, so reordering, adding or removing a write changes what
     * a reader must expect.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val additionalFee = this.additionalFee
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes a single 0, so
        // null and false stay distinct.
        if (additionalFee != null) {
            dest.writeInt(1)
            dest.writeInt(if (additionalFee) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // Strings skip a presence flag because writeString itself records null.
        dest.writeString(messageBeforeUse)
        dest.writeString(created)
        dest.writeString(expires)
        dest.writeString(popupTitle)
        dest.writeString(popupDescription)
        // The null check is inverted, but the layout matches the Boolean fields: a lone 0, or 1
        // followed by the long.
        val ticketId = this.ticketId
        if (ticketId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(ticketId)
        }
        dest.writeString(ticketType)
        dest.writeString(ticketTypeCode)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(subtitle)
        dest.writeString(ticketToken)
        dest.writeString(renewType)
        val tripActive = this.tripActive
        if (tripActive != null) {
            dest.writeInt(1)
            dest.writeInt(if (tripActive) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        val childrenTicket = this.childrenTicket
        if (childrenTicket != null) {
            dest.writeInt(1)
            dest.writeInt(if (childrenTicket) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // Status writes its own fields inline after the flag.
        val status = this.status
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up by reflection when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = ModelCreator(15)
    }
}
