package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator

/**
 * Parcelable model holding a station and several bike entries
 */
data class Plot(

    @SerializedName("station") val station: Station? = Station(),

    @SerializedName("bike") val bike: Bike? = Bike(),

    @SerializedName("pos") val pos: Bike? = Bike(),

    @SerializedName("agent") val agent: Bike? = Bike(),

    @SerializedName("meters") val meters: Bike? = Bike(),

    @SerializedName("sensor") val sensor: Bike? = Bike(),

    @SerializedName("kml") val kml: Bike? = Bike()
) : Parcelable {

    /**
     * Describes this class contents
     */
    override fun describeContents() = 0

    /**
     * Writes this object to the parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is written as a presence flag, 1 then its contents or 0 alone, so
        // the reader must check the flag before reading the field.
        station?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // Field order here is the parcel layout; the creator selected by index 24 has to read
        // station, bike, pos, agent, meters, sensor, kml in exactly this order.
        bike?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        pos?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        agent?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        meters?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        sensor?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        kml?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    /**
     * Computes the hash code from all data properties
     * @return the hash code
     */
    override fun hashCode(): Int {
        // Null fields hash as 0, so a Plot with every field null hashes to 0.
        var result = station?.hashCode() ?: 0
        result = 31 * result + (bike?.hashCode() ?: 0)
        result = 31 * result + (pos?.hashCode() ?: 0)
        result = 31 * result + (agent?.hashCode() ?: 0)
        result = 31 * result + (meters?.hashCode() ?: 0)
        result = 31 * result + (sensor?.hashCode() ?: 0)
        result = 31 * result + (kml?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares this object with the specified object and indicates if they are equal
     * @return true if they are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        // Equality covers the same seven fields as hashCode, so equal Plots always hash equally;
        // add any new field to both.
        if (this === other) return true
        if (other !is Plot) return false

        if (station != other.station) return false
        if (this.bike != other.bike) return false
        if (this.pos != other.pos) return false
        if (this.agent != other.agent) return false
        if (this.meters != other.meters) return false
        if (this.sensor != other.sensor) return false
        if (this.kml != other.kml) return false

        return true
    }

    /**
     * Gets a string representation for this object
     * @return a string with class name and all data properties
     */
    override fun toString(): String =
        "Plot(station=$station, bike=$bike, pos=$pos, agent=$agent, " +
                "meters=$meters, sensor=$sensor, kml=$kml)"

    /**
     * The index passed to ModelParcelCreator picks how to read this class back; the reading side
     * must stay in step with writeToParcel.
     */
    companion object {

        // Creator shared by several models, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Plot> = ModelParcelCreator(24)
    }
}
