/*
 * Wraps one Plot under the JSON key plot and parcels it as a presence int followed by the plot's
 * own fields.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MapPlot(

	@SerializedName("plot")
			val plot: Plot? = Plot()

) : Parcelable {
	constructor(parcel: Parcel) : this(
		// a leading 0 marks null, 1 is followed by the plot
		if (parcel.readInt() == 0) null else Plot.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		val plot = this.plot
		if (plot == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// The plot writes itself inline, so the constructor has to decode it with Plot.CREATOR
			// for the bytes to line up.
			plot.writeToParcel(dest, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MapPlot> {
		override fun createFromParcel(parcel: Parcel): MapPlot {
			return MapPlot(parcel)
		}

		override fun newArray(size: Int): Array<MapPlot?> {
			return arrayOfNulls(size)
		}
	}
}
