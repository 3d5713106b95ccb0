package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator

/**
 * Parcelable model of a station position
 */
data class Position(

    @SerializedName("positionNumber") var positionNumber: Long? = null,

    @SerializedName("status") var status: String? = null,

    @SerializedName("bikeType") var bikeType: Int? = null,

    @SerializedName("batteryLevel") var batteryLevel: Int? = null,

    @SerializedName("batteryPercent") var batteryPercent: String? = null
) : Parcelable {

    /**
     * Describes this class contents
     */
    override fun describeContents() = 0

    /**
     * Writes this object to the parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable numbers get a presence flag (1 then the value, or 0), while the strings after
        // them are written bare because the parcel encodes null strings itself.
        positionNumber?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        // Order is positionNumber, status, bikeType, batteryLevel, batteryPercent; the creator
        // selected by index 26 must read in this order.
        dest.writeString(status)

        bikeType?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // batteryLevel and batteryPercent are kept as separate fields, so a change to one is not
        // reflected in the other.
        batteryLevel?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(batteryPercent)
    }

    /**
     * Compares this object with the specified object and indicates if they are equal
     * @return true if they are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Position) return false

        // All five fields take part, matching hashCode, so equal Positions always hash equally.
        if (this.positionNumber != other.positionNumber) return false
        if (this.status != other.status) return false
        if (this.bikeType != other.bikeType) return false
        if (this.batteryLevel != other.batteryLevel) return false
        if (this.batteryPercent != other.batteryPercent) return false

        return true
    }

    /**
     * Computes the hash code from all data properties
     * @return the hash code
     */
    override fun hashCode(): Int {
        // A null field counts as 0 in the running 31-based hash.
        var result = positionNumber?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (bikeType?.hashCode() ?: 0)
        result = 31 * result + (batteryLevel?.hashCode() ?: 0)
        result = 31 * result + (batteryPercent?.hashCode() ?: 0)
        return result
    }

    /**
     * Gets a string representation for this object
     * @return a string with class name and all data properties
     */
    override fun toString(): String =
        "Position(positionNumber=$positionNumber, status=$status, bikeType=$bikeType, " +
                "batteryLevel=$batteryLevel, batteryPercent=$batteryPercent)"

    companion object {

        // Creator shared by several models, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Position> = ModelParcelCreator(26)
    }
}
