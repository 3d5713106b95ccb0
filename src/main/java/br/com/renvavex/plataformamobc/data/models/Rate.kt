/*
 * Holds one fare as Gson maps it from JSON by the SerializedName keys, and carries it between
 * Android components in a hand-written Parcel layout. writeToParcel emits the constructor fields
 * in declaration order, and the CREATOR companion reads them back by passing each read straight
 * into the constructor, so both sequences must stay aligned. Nullable numbers and booleans are
 * prefixed by a 0/1 presence int. Lists carry a presence int, a size and then their elements, with
 * extraRates nesting whole Rate records recursively.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Registro de Dados do Rate.
 */
data class Rate(
    @SerializedName("type") var type: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("rateToken") var rateToken: String? = null,
    @SerializedName("priceValue") var priceValue: Double? = null,
    @SerializedName("priceCZAD") var priceCZAD: String? = null,
    @SerializedName("price") var price: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("isTransportationCard") var isTransportationCard: Boolean? = null,
    @SerializedName("childrenTicket") var childrenTicket: Boolean? = null,
    @SerializedName("defaultValue") var defaultValue: Boolean? = null,
    @SerializedName("defaultRate") var defaultRate: Boolean? = null,
    @SerializedName("Id") var id: String? = null,
    @SerializedName("help") var help: String? = null,
    @SerializedName("discountLabel") var discountLabel: String? = null,
    @SerializedName("timeLabel") var timeLabel: String? = null,
    @SerializedName("totalLabel") var totalLabel: String? = null,
    @SerializedName("obs") var obs: String? = null,
    @SerializedName("qtyCad") var qtyCad: Int? = null,
    @SerializedName("tachado") var tachado: Boolean? = null,

    /**
     * Tarifa extra
     */
    @SerializedName("extraRates") var extraRates: ArrayList<Rate>? = null,

    @SerializedName("paymentOption") var paymentOptions: ArrayList<PaymentOption>? = null
): Parcelable {

    /** The rate's period; a renewal keeps the rate whose period the running usage has (not parcelled). */
    @SerializedName("period") var period: Int? = null

    /**
     * Writes every constructor field but never period, so a Rate rebuilt from the Parcel has
     * period null. Because period is a body property, it is also left out of the data-class
     * equals, hashCode and copy.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(rateToken)

        // 0 indica valor nulo; 1 indica valor presente
        val priceValue = this.priceValue
        // The local copy lets the compiler smart-cast the var property to non-null. For priceValue
        // 12.5 this writes 1 then 12.5, and for null only 0, which is why the reader checks the
        // flag before calling readDouble.
        if (priceValue == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(priceValue)
        }

        dest.writeString(priceCZAD)
        dest.writeString(price)
        dest.writeString(description)

        val isTransportationCard = this.isTransportationCard
        // A present boolean takes two ints: false becomes 1 then 0, and true becomes 1 then 1, so
        // the reader can tell false apart from null.
        if (isTransportationCard == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isTransportationCard) 1 else 0)
        }

        val childrenTicket = this.childrenTicket
        if (childrenTicket == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (childrenTicket) 1 else 0)
        }

        val defaultValue = this.defaultValue
        if (defaultValue == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (defaultValue) 1 else 0)
        }

        val defaultRate = this.defaultRate
        if (defaultRate == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (defaultRate) 1 else 0)
        }

        // Strings need no presence flag because writeString records null itself and readString
        // returns it.
        dest.writeString(id)
        dest.writeString(help)
        dest.writeString(discountLabel)
        dest.writeString(timeLabel)
        dest.writeString(totalLabel)
        dest.writeString(obs)

        val qtyCad = this.qtyCad
        if (qtyCad == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // A count of zero writes 1 then 0, which stays distinct from the lone 0 written for
            // null.
            dest.writeInt(qtyCad)
        }

        val tachado = this.tachado
        if (tachado == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (tachado) 1 else 0)
        }

        val extraRates = this.extraRates
        if (extraRates == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The size tells createFromParcel how many nested records to read. An empty list
            // writes 1 then 0 and comes back empty, not null.
            dest.writeInt(extraRates.size)
            // Each nested Rate writes its full field sequence inline through this same method, and
            // like the outer record it drops its period.
            for (rate in extraRates) rate.writeToParcel(dest, flags)
        }

        val paymentOptions = this.paymentOptions
        if (paymentOptions == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(paymentOptions.size)
            // The reader hands this same stream position to PaymentOption's creator, so
            // PaymentOption's own write and read must match as well.
            for (option in paymentOptions) option.writeToParcel(dest, flags)
        }
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rate> {
        /**
         * Each argument consumes the Parcel in turn, relying on Kotlin evaluating arguments left
         * to right. A flagged read yields null on 0, or else reads the value that follows. Adding,
         * removing or reordering a field here without the same change in writeToParcel shifts
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel): Rate {
            return Rate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null
                else ArrayList<Rate>().apply { repeat(parcel.readInt()) { add(Rate.createFromParcel(parcel)) } },
                if (parcel.readInt() == 0) null
                else ArrayList<PaymentOption>().apply {
                    // parcelableCreator looks up PaymentOption's Creator, which reads one element
                    // per repeat.
                    repeat(parcel.readInt()) { add(parcelableCreator<PaymentOption>().createFromParcel(parcel)) }
                },
            )
        }

        /**
         * Gives the framework a typed array of nulls of the requested size for Parcel array reads.
         */
        override fun newArray(size: Int): Array<Rate?> {
            return arrayOfNulls(size)
        }
    }
}
