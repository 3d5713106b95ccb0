/*
 * Groups the zae and bike rate lists, tickets and payment options that Gson reads together by the
 * SerializedName keys, and parcels them by hand. Each of the four lists is written as a single 0
 * for null, or as 1, the size and then the elements. CREATOR reads the lists back in the same
 * order and delegates each element to Rate, Ticket or PaymentOption. Rates read back from a Parcel
 * have period null, since Rate does not parcel it.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Registro de Dados do Rates.
 */
data class Rates(
    @SerializedName("zaeRates") var zaeRates: ArrayList<Rate>? = null,
    @SerializedName("bikeRates") var bikeRates: ArrayList<Rate>? = null,
    @SerializedName("tickets") var tickets: ArrayList<Ticket>? = null,
    @SerializedName("paymentOption") var paymentOptions: ArrayList<PaymentOption>? = null
): Parcelable {

    /**
     * The order is zaeRates, bikeRates, tickets, paymentOptions, matching the constructor
     * arguments read in createFromParcel. For example, zaeRates with two rates and everything else
     * null writes 1, 2, two Rate records, then 0, 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // 0 indica lista nula; 1 seguido do tamanho e dos itens indica lista presente
        val zaeRates = this.zaeRates
        if (zaeRates == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(zaeRates.size)
            for (rate in zaeRates) rate.writeToParcel(dest, flags)
        }

        val bikeRates = this.bikeRates
        if (bikeRates == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(bikeRates.size)
            for (rate in bikeRates) rate.writeToParcel(dest, flags)
        }

        val tickets = this.tickets
        if (tickets == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(tickets.size)
            // Each Ticket must write exactly what Ticket.CREATOR reads back per element.
            for (ticket in tickets) ticket.writeToParcel(dest, flags)
        }

        val paymentOptions = this.paymentOptions
        if (paymentOptions == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(paymentOptions.size)
            for (option in paymentOptions) option.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rates> {
        /**
         * The first int of each list decides null. A present list takes its size from the next int
         * and repeats that many element reads, so an empty list comes back empty, not null.
         */
        override fun createFromParcel(parcel: Parcel): Rates {
            return Rates(
                if (parcel.readInt() == 0) null
                else ArrayList<Rate>().apply { repeat(parcel.readInt()) { add(Rate.createFromParcel(parcel)) } },
                if (parcel.readInt() == 0) null
                else ArrayList<Rate>().apply { repeat(parcel.readInt()) { add(Rate.createFromParcel(parcel)) } },
                if (parcel.readInt() == 0) null
                else ArrayList<Ticket>().apply {
                    repeat(parcel.readInt()) { add(Ticket.CREATOR.createFromParcel(parcel)) }
                },
                if (parcel.readInt() == 0) null
                else ArrayList<PaymentOption>().apply {
                    repeat(parcel.readInt()) { add(parcelableCreator<PaymentOption>().createFromParcel(parcel)) }
                },
            )
        }

        /**
         * Gives the framework a typed array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Rates?> {
            return arrayOfNulls(size)
        }
    }
}
