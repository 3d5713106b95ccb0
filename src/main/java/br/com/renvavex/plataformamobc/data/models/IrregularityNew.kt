/*
 * Holds an irregularity record that Gson fills from the annotated JSON keys and that Android can
 * flatten into a Parcel and rebuild. writeToParcel and the Parcel constructor must walk the fields
 * in the same order: quantity, token, layout, payment options, value string, vehicle. Each
 * nullable non-string field is preceded by an int presence flag, and the payment list also by its
 * size, so the reader knows how many ints and nested objects follow.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Every property has a default, so a no-argument construction starts with empty values rather than
 * null; null only appears when it is set explicitly or read back after a 0 flag.
 */
class IrregularityNew(
    @SerializedName("TotalQuantity")
    var totalQuantity: Int? = 0,

    @SerializedName("irregularityToken")
    var irregularityToken: String? = "",

    @SerializedName("layout")
    var layout: Layout? = Layout(),

    @SerializedName("paymentOption")
    var paymentOption: ArrayList<PaymentOption>? = ArrayList(),

    @SerializedName("valueString")
    var valueString: String? = "",

    @SerializedName("vehicle")
    var vehicle: Vehicle? = Vehicle()
    ) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel wrote; each readInt() == 0 test consumes the
     * presence flag, so after a 1 for totalQuantity the next int is the quantity itself.
     */
    constructor(parcel: Parcel) : this(
        totalQuantity = if (parcel.readInt() == 0) null else parcel.readInt(),
        irregularityToken = parcel.readString(),
        layout = if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel),
        paymentOption = if (parcel.readInt() == 0) null else {
            // The stored size says how many PaymentOption objects to rebuild: flag 1 and size 2
            // read two nested objects, while size 0 yields an empty but non-null list.
            val size = parcel.readInt()
            val options = ArrayList<PaymentOption>(size)
            repeat(size) { options.add(parcelableCreator<PaymentOption>().createFromParcel(parcel)) }
            options
        },
        valueString = parcel.readString(),
        vehicle = if (parcel.readInt() == 0) null else Vehicle.CREATOR.createFromParcel(parcel),
    )

    /**
     * Any change here must be mirrored in the Parcel constructor, since the reader has no field
     * names and relies purely on position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val quantity = totalQuantity
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        // Strings carry no separate flag because writeString accepts null and readString returns
        // it.
        dest.writeString(irregularityToken)
        val currentLayout = layout
        if (currentLayout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Layout writes its own fields, which Layout.CREATOR must read back in the same order.
            currentLayout.writeToParcel(dest, flags)
        }
        val options = paymentOption
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the items so the reader can pre-size its list and stop after
            // the right count.
            dest.writeInt(options.size)
            for (option in options) {
                option.writeToParcel(dest, flags)
            }
        }
        dest.writeString(valueString)
        val currentVehicle = vehicle
        if (currentVehicle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentVehicle.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IrregularityNew) return false

        if (totalQuantity != other.totalQuantity) return false
        if (irregularityToken != other.irregularityToken) return false
        if (layout != other.layout) return false
        if (paymentOption != other.paymentOption) return false
        if (valueString != other.valueString) return false
        if (vehicle != other.vehicle) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields with the multiply-by-31 scheme, using 0 for null, so objects equal under
        // equals share a hash; totalQuantity 2 with everything else null gives 2 × 31^5 =
        // 57258302.
        var result = totalQuantity ?: 0
        result = 31 * result + (irregularityToken?.hashCode() ?: 0)
        result = 31 * result + (layout?.hashCode() ?: 0)
        result = 31 * result + (paymentOption?.hashCode() ?: 0)
        result = 31 * result + valueString.hashCode()
        result = 31 * result + (vehicle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IrregularityNew(totalQuantity=$totalQuantity, irregularityToken=$irregularityToken, layout=$layout, paymentOption=$paymentOption, valueString=$valueString, vehicle=$vehicle)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IrregularityNew> {
            override fun createFromParcel(parcel: Parcel): IrregularityNew {
                return IrregularityNew(parcel)
            }

            override fun newArray(size: Int): Array<IrregularityNew?> {
                return arrayOfNulls(size)
            }

        }
    }
}
