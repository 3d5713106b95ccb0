/*
 * Holds nine optional LayoutModel values under the JSON names address, date, expirationDate, help,
 * licensePlate, number, paymentStatus, status and valueString, read by Gson and carried between
 * Android components as a Parcelable. Each property is written as a presence int, followed by
 * LayoutModel's own parcel data when the property is present. CREATOR reads the nine slots back in
 * declaration order, so the write sequence, the read sequence and the constructor parameters must
 * stay aligned.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IrregularityHistory(
    @SerializedName("address")
    var address: LayoutModel? = null,

    @SerializedName("date")
    var date: LayoutModel? = null,

    @SerializedName("expirationDate")
    var expirationDate: LayoutModel? = null,

    @SerializedName("help")
    var help: LayoutModel? = null,

    @SerializedName("licensePlate")
    var licensePlate: LayoutModel? = null,

    @SerializedName("number")
    var number: LayoutModel? = null,

    @SerializedName("paymentStatus")
    var paymentStatus: LayoutModel? = null,

    @SerializedName("status")
    var status: LayoutModel? = null,

    @SerializedName("valueString")
    var valueString: LayoutModel? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of the nine blocks below is the parcel format, with address first and valueString
     * last. For example, with only date and status set, the output is 0, then 1 plus date's data,
     * then 0, 0, 0, 0, 0, then 1 plus status's data, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values: 0 marks null, 1 is followed by the value
        val address = this.address
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes itself with the same flags, and its length is never
            // recorded here. The reader must therefore parse it completely before it reaches the
            // next presence int.
            address.writeToParcel(dest, flags)
        }
        val date = this.date
        if (date == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            date.writeToParcel(dest, flags)
        }
        val expirationDate = this.expirationDate
        if (expirationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            expirationDate.writeToParcel(dest, flags)
        }
        val help = this.help
        if (help == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            help.writeToParcel(dest, flags)
        }
        val licensePlate = this.licensePlate
        if (licensePlate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            licensePlate.writeToParcel(dest, flags)
        }
        val number = this.number
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            number.writeToParcel(dest, flags)
        }
        val paymentStatus = this.paymentStatus
        if (paymentStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentStatus.writeToParcel(dest, flags)
        }
        val status = this.status
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
        val valueString = this.valueString
        if (valueString == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            valueString.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrregularityHistory> =
            object : Parcelable.Creator<IrregularityHistory> {
                override fun createFromParcel(source: Parcel): IrregularityHistory? {
                    // Each argument first reads the presence int and calls LayoutModel.CREATOR
                    // only when that int is non-zero. Because Kotlin evaluates arguments left to
                    // right, the nth read maps to the nth constructor parameter, which matches the
                    // write order.
                    return IrregularityHistory(
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(source)
                    )
                }

                // Returns an array of the requested size whose slots all start as null.
                override fun newArray(size: Int): Array<IrregularityHistory?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
