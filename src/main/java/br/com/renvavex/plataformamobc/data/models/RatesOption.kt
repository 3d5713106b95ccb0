/*
 * Pairs an optional title, a flag for showing it and a list of rates, read by Gson and parcelled
 * by hand with the same 0/1 presence scheme as Rate. CREATOR reads title, showTitle and rates in
 * the order they are written.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Registro de Dados do RatesOption.
 */
data class RatesOption(
    @SerializedName("title") val title: String? = null,
    @SerializedName("showTitle") val showTitle: Boolean? = null,
    @SerializedName("rates") val rates: ArrayList<Rate>? = null,
): Parcelable {

    /**
     * The properties are vals, so they smart-cast directly without the local copies that Rate's
     * var fields need.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)

        // 0 indica valor nulo; 1 indica valor presente
        if (showTitle == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (showTitle) 1 else 0)
        }

        // A present list writes 1, its size and then each Rate in full, so two rates give 1, 2 and
        // then two records.
        if (rates == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(rates.size)
            for (rate in rates) rate.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatesOption> {
        override fun createFromParcel(parcel: Parcel): RatesOption {
            // The flagged reads keep null apart from false: a lone 0 yields null, while 1 then 0
            // yields false.
            return RatesOption(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null
                else ArrayList<Rate>().apply { repeat(parcel.readInt()) { add(Rate.createFromParcel(parcel)) } },
            )
        }

        override fun newArray(size: Int): Array<RatesOption?> {
            return arrayOfNulls(size)
        }
    }
}
