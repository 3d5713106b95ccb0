/*
 * Carries twelve popup values, ten strings plus a list of PaymentOption and an optional nested
 * Irregularity; Gson fills it from the annotated JSON keys. It moves between Android components as
 * a Parcelable. The Parcel constructor passes its arguments by position, so its read order and the
 * write order in writeToParcel must stay identical: four strings, the flagged payment list, six
 * strings, then the flagged Irregularity. CREATOR, declared as the named companion, rebuilds
 * instances and arrays, while equals, hashCode and toString cover all twelve properties.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Only irregularity defaults to null, so a popup built without it writes a 0 flag and reads back
 * with irregularity still null.
 */
class IrregularityPopup(
    @SerializedName("buttonAccepted")
    var buttonAccepted: String? = "",

    @SerializedName("buttonDenied")
    var buttonDenied: String? = "",

    @SerializedName("detailText")
    var detailText: String? = "",

    @SerializedName("irregularityText")
    var irregularityText: String? = "",

    @SerializedName("paymentOption")
    var paymentOption: ArrayList<PaymentOption>? = ArrayList(),

    @SerializedName("subtitle")
    var subtitle: String? = "",

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("totalValue")
    var totalValue: String? = "",

    @SerializedName("totalValueByVehicle")
    var totalValueByVehicle: String? = "",

    @SerializedName("urlImage")
    var urlImage: String? = "",

    @SerializedName("cancelButtonLabel")
    var cancelButtonLabel: String? = "",

    @SerializedName("irregularity")
    var irregularity: Irregularity? = null,
) : Parcelable {

    /**
     * Arguments map to constructor parameters purely by position, so adding or moving a property
     * means updating this list, writeToParcel, equals, hashCode and toString together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // A list of three options is stored as 1, 3 and then three PaymentOption bodies; the
            // ArrayList is pre-sized to the stored count before they are rebuilt.
            val size = parcel.readInt()
            val options = ArrayList<PaymentOption>(size)
            repeat(size) { options.add(parcelableCreator<PaymentOption>().createFromParcel(parcel)) }
            options
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Irregularity.CREATOR.createFromParcel(parcel)
    )

    /**
     * Lists every property, including the nested list and Irregularity through their own toString.
     */
    override fun toString(): String {
        return "IrregularityPopup(buttonAccepted=$buttonAccepted, buttonDenied=$buttonDenied, detailText=$detailText, irregularityText=$irregularityText, paymentOption=$paymentOption, subtitle=$subtitle, title=$title, totalValue=$totalValue, totalValueByVehicle=$totalValueByVehicle, urlImage=$urlImage, cancelButtonLabel=$cancelButtonLabel, irregularity=$irregularity)"
    }

    /**
     * Emits the exact sequence the Parcel constructor consumes; the strings need no flags because
     * writeString and readString carry null themselves.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonAccepted)
        dest.writeString(buttonDenied)
        dest.writeString(detailText)
        dest.writeString(irregularityText)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val options = paymentOption
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options.size)
            for (option in options) {
                option.writeToParcel(dest, flags)
            }
        }
        // The six remaining strings go out in declaration order, matching the six readString calls
        // that follow the list on the read side.
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(totalValue)
        dest.writeString(totalValueByVehicle)
        dest.writeString(urlImage)
        dest.writeString(cancelButtonLabel)
        // A local copy lets Kotlin smart-cast the mutable property to non-null for the nested
        // write.
        val currentIrregularity = irregularity
        if (currentIrregularity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Irregularity writes its own fields, which Irregularity.CREATOR must read back in the
            // same order.
            currentIrregularity.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Structural equality over all twelve properties; the payment lists compare element by element
     * through ArrayList.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IrregularityPopup) return false

        if (buttonAccepted != other.buttonAccepted) return false
        if (buttonDenied != other.buttonDenied) return false
        if (detailText != other.detailText) return false
        if (irregularityText != other.irregularityText) return false
        if (paymentOption != other.paymentOption) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (totalValue != other.totalValue) return false
        if (totalValueByVehicle != other.totalValueByVehicle) return false
        if (urlImage != other.urlImage) return false
        if (cancelButtonLabel != other.cancelButtonLabel) return false
        if (irregularity != other.irregularity) return false

        return true
    }

    override fun hashCode(): Int {
        // Same 31-based combination as equals' field set, with 0 for each null, keeping hashCode
        // consistent with equals.
        var result = buttonAccepted?.hashCode() ?: 0
        result = 31 * result + (buttonDenied?.hashCode() ?: 0)
        result = 31 * result + (detailText?.hashCode() ?: 0)
        result = 31 * result + (irregularityText?.hashCode() ?: 0)
        result = 31 * result + (paymentOption?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (totalValue?.hashCode() ?: 0)
        result = 31 * result + (totalValueByVehicle?.hashCode() ?: 0)
        result = 31 * result + (urlImage?.hashCode() ?: 0)
        result = 31 * result + (cancelButtonLabel?.hashCode() ?: 0)
        result = 31 * result + (irregularity?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<IrregularityPopup> {
        override fun createFromParcel(parcel: Parcel): IrregularityPopup {
            return IrregularityPopup(parcel)
        }

        override fun newArray(size: Int): Array<IrregularityPopup?> {
            return arrayOfNulls(size)
        }
    }
}
