/*
 * Holds one entry of a usage history as Gson reads it from JSON, and makes it Parcelable so it can
 * travel in Intents and Bundles. Every property is nullable. Strings go through writeString and
 * readString, which record null themselves. Each nullable Boolean, Int, Long or nested station
 * instead gets an int flag, 0 for null and 1 for present, followed by the value. The Parcel
 * constructor reads in exactly the order writeToParcel writes, so the two must be edited in step.
 * The station objects write themselves inline and are read back through their own CREATOR.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * This is not a data class, so equals and hashCode compare identity and there is no copy(). Every
 * parameter has a default, which gives Gson a no-arg constructor to use: absent keys keep "",
 * false or 0, while an explicit JSON null sets the property to null.
 */
class UsageHistory(
    @SerializedName("activationCode") val activationCode: String? = "",
    @SerializedName("bikeNumber") val bikeNumber: String? = "",
    @SerializedName("cadQty") val cadQty: String? = "",
    @SerializedName("canRate") val canRate: Boolean? = false,
    @SerializedName("code") val code: String? = "",
    @SerializedName("date") val date: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("destinationDate") val destinationDate: String? = "",
    @SerializedName("destinationStation") val destinationStation: DestinationStation? = null,
    @SerializedName("endTime") val endTime: String? = "",
    @SerializedName("id") val id: Long? = 0,
    @SerializedName("latitude") val latitude: String? = "",
    @SerializedName("location") val location: String? = "",
    @SerializedName("longitude") val longitude: String? = "",
    @SerializedName("originDate") val originDate: String? = "",
    @SerializedName("originStation") val originStation: OriginStation? = null,
    @SerializedName("paymentOption") val paymentOption: String? = "",
    @SerializedName("plate") val plate: String? = "",
    @SerializedName("polyline") val polyline: String? = "",
    @SerializedName("price") val price: String? = "",
    @SerializedName("rating") val rating: Int? = 0,
    @SerializedName("receiptButtonLabel") val receiptButtonLabel: String? = "",
    @SerializedName("receiptUrl") val receiptUrl: String? = "",
    @SerializedName("startTime") val startTime: String? = "",
    @SerializedName("status") val status: String? = "",
    @SerializedName("ticketNumber") val ticketNumber: String? = "",
    @SerializedName("time") val time: String? = "",
    @SerializedName("tokenHistory") val tokenHistory: String? = "",
    @SerializedName("type") val type: Int? = 0,
    @SerializedName("usageTime") val usageTime: String? = "",
    @SerializedName("validReceipt") val validReceipt: Boolean? = false,
    @SerializedName("vehicleType") val vehicleType: String? = "",
    // The code other instances than the ones DetailHistoricActivity names show for a usage.
    @SerializedName("usageCode") val usageCode: String? = ""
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
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Any new field must be written here and read in the constructor at the same position.
    // Appending after usageCode on both sides is the simplest way to keep them aligned.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.activationCode)
        dest.writeString(this.bikeNumber)
        dest.writeString(this.cadQty)

        // canRate has three states: null writes 0, false writes 1 then 0, and true writes 1 then
        // 1. validReceipt uses the same layout.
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

        // destinationStation is a val, so this null check smart-casts it directly, with no local
        // copy. The station writes its fields inline, and the reader hands the same parcel to
        // DestinationStation.CREATOR right after the flag.
        if (destinationStation == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.destinationStation.writeToParcel(dest, flags)
        }

        dest.writeString(this.endTime)

        // The Long id takes the flag and then the value. For example, 0L writes 1 then 0, and null
        // writes only 0.
        if (this.id == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(this.id)
        }

        // These coordinates are Strings here, unlike Usage's Doubles, so they need no flag.
        dest.writeString(this.latitude)
        dest.writeString(this.location)
        dest.writeString(this.longitude)
        dest.writeString(this.originDate)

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
        // rating and type share the flag-then-int layout. For example, a rating of 4 writes 1 then
        // 4.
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
        if (this.type == null)
            dest.writeInt(0)
        else
        {
            dest.writeInt(1)
            dest.writeInt(this.type)
        }

        dest.writeString(this.usageTime)
        if (this.validReceipt == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (this.validReceipt) 1 else 0)
        }

        dest.writeString(this.vehicleType)
        dest.writeString(this.usageCode)
    }

    // Returning 0 declares no file descriptors or other special objects in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UsageHistory> = object : Parcelable.Creator<UsageHistory> {
            override fun createFromParcel(parcel: Parcel): UsageHistory {
                return UsageHistory(parcel)
            }

            // The framework fills this array, and each slot starts as null.
            override fun newArray(size: Int): Array<UsageHistory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
