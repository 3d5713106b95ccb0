package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Plain class, not a data class, so equality is by reference; all fields default to empty or zero
 * values but are nullable, because JSON may send null for any of them.
 */
class UsageHistory(
    @SerializedName("activationCode") private val activationCode: String? = "",
    @SerializedName("bikeNumber") private val bikeNumber: String? = "",
    @SerializedName("cadQty") private val cadQty: String? = "",
    @SerializedName("canRate") private val canRate: Boolean? = false,
    @SerializedName("code") private val code: String? = "",
    @SerializedName("date") private val date: String? = "",
    @SerializedName("description") private val description: String? = "",
    @SerializedName("destinationDate") private val destinationDate: String? = "",
    @SerializedName("destinationStation") private val destinationStation: DestinationStation? = null,
    @SerializedName("endTime") private val endTime: String? = "",
    @SerializedName("id") private val id: Long? = 0,
    @SerializedName("latitude") private val latitude: String? = "",
    @SerializedName("location") private val location: String? = "",
    @SerializedName("longitude") private val longitude: String? = "",
    @SerializedName("originDate") private val originDate: String? = "",
    @SerializedName("originStation") private val originStation: OriginStation? = null,
    @SerializedName("paymentOption") private val paymentOption: String? = "",
    @SerializedName("plate") private val plate: String? = "",
    @SerializedName("polyline") private val polyline: String? = "",
    @SerializedName("price") private val price: String? = "",
    @SerializedName("rating") private val rating: Int? = 0,
    @SerializedName("receiptButtonLabel") private val receiptButtonLabel: String? = "",
    @SerializedName("receiptUrl") private val receiptUrl: String? = "",
    @SerializedName("startTime") private val startTime: String? = "",
    @SerializedName("status") private val status: String? = "",
    @SerializedName("ticketNumber") private val ticketNumber: String? = "",
    @SerializedName("time") private val time: String? = "",
    @SerializedName("tokenHistory") private val tokenHistory: String? = "",
    @SerializedName("type") private val type: Int? = 0,
    @SerializedName("usageTime") private val usageTime: String? = "",
    @SerializedName("validReceipt") private val validReceipt: Boolean? = false,
    @SerializedName("vehicleType") private val vehicleType: String? = ""
) : Parcelable {
    // Reads the fields in the order writeToParcel writes them; nullable values carry a leading 0/1 flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else DestinationStation.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else OriginStation.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    fun getActivationCode(): String? {
        return activationCode
    }

    fun getBikeNumber(): String? {
        return bikeNumber
    }

    fun getCadQty(): String? {
        return cadQty
    }

    fun getCode(): String? {
        return code
    }

    fun getDate(): String? {
        return date
    }

    fun getDescription(): String? {
        return description
    }

    fun getDestinationDate(): String? {
        return destinationDate
    }

    fun getDestinationStation(): DestinationStation? {
        return destinationStation
    }

    fun getEndTime(): String? {
        return endTime
    }

    fun getOriginStation(): OriginStation? {
        return originStation
    }

    fun getPlate(): String? {
        return plate
    }

    fun getPrice(): String? {
        return price
    }

    fun getRating(): Int? {
        return rating
    }

    fun getReceiptButtonLabel(): String? {
        return receiptButtonLabel
    }

    fun getReceiptUrl(): String? {
        return receiptUrl
    }

    fun getStartTime(): String? {
        return startTime
    }

    fun getTicketNumber(): String? {
        return ticketNumber
    }

    fun getTime(): String? {
        return time
    }

    fun getTokenHistory(): String? {
        return tokenHistory
    }

    fun getUsageTime(): String? {
        return usageTime
    }

    // The return type is nullable Boolean, so callers must treat null as distinct from false.
    fun getValidReceipt(): Boolean? {
        return validReceipt
    }

    fun getVehicleType(): String? {
        return vehicleType
    }

    // The write order must match the Parcel constructor read for read; a field moved or dropped on
    // one side corrupts every value after it without failing on its own.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.activationCode)
        dest.writeString(this.bikeNumber)
        dest.writeString(this.cadQty)

        // Nullable Booleans take two Ints: a presence flag, then 1 or 0. A null canRate reads back
        // as null, not as the false default, so absent and false stay distinct across the Parcel.
        if (this.canRate == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (this.canRate) 1 else 0)
        }

        dest.writeString(this.code)
        dest.writeString(this.date)
        dest.writeString(this.description)
        dest.writeString(this.destinationDate)

        // The station object is written inline after a presence flag; DestinationStation must read
        // back exactly what it writes, or every field after it here is misread.
        if (destinationStation == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.destinationStation.writeToParcel(dest, flags)
        }

        dest.writeString(this.endTime)

        // A nullable Long takes a 0/1 flag and the value only when present, so a null id costs one
        // Int and reads back as null rather than the default 0.
        if (this.id == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(this.id)
        }

        dest.writeString(this.latitude)
        dest.writeString(this.location)
        dest.writeString(this.longitude)
        dest.writeString(this.originDate)

        // Same flag-then-inline layout as the destination station; originStation depends on
        // OriginStation's own write and read staying in step.
        if (originStation == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.originStation.writeToParcel(dest, flags)
        }

        dest.writeString(this.paymentOption)
        dest.writeString(this.plate)
        dest.writeString(this.polyline)
        dest.writeString(this.price)
        // Nullable Ints take a presence flag before the value, so a rating of 0 ([1, 0]) and a
        // missing rating ([0]) stay distinct.
        if (this.rating == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.rating)
        }

        dest.writeString(this.receiptButtonLabel)
        dest.writeString(this.receiptUrl)
        dest.writeString(this.startTime)
        dest.writeString(this.status)
        dest.writeString(this.ticketNumber)
        dest.writeString(this.time)
        dest.writeString(this.tokenHistory)
        // type uses the same flag-then-value layout as rating.
        if (this.type == null)
            dest.writeInt(0)
        else
        {
            dest.writeInt(1)
            dest.writeInt(this.type)
        }

        dest.writeString(this.usageTime)
        // validReceipt is the last flagged field; after it only vehicleType is read, so an error
        // earlier in the stream surfaces here as a wrong value, not an exception.
        if (this.validReceipt == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (this.validReceipt) 1 else 0)
        }

        dest.writeString(this.vehicleType)
    }

    override fun describeContents(): Int {
        return 0
    }

    // CREATOR is exposed with JvmField because Parcelable looks it up as a static field, and a
    // plain companion property would be reachable only through an accessor.
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UsageHistory> = object : Parcelable.Creator<UsageHistory> {
            override fun createFromParcel(parcel: Parcel): UsageHistory {
                return UsageHistory(parcel)
            }

            override fun newArray(size: Int): Array<UsageHistory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
