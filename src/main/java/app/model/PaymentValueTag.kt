/*
 * Holds payment amounts, flags and labels and moves them between Android components as a
 * hand-written Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must visit all eighteen fields in the same order with the same encoding. CREATOR
 * rebuilds instances through that constructor, and any added field must be placed at matching
 * positions in both.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentValueTag(
    val value: Double?,
    val enable: Boolean?,
    val cifrao: String?,
    val cadCurrency: String?,
    val currencyText: String?,
    val valueLabel: String?,

    val cadValue: Int?,
    val paymentSlipText: String?,
    val paymentSlipValue: Double?,
    val paymentSlip: Boolean,

    val creditToken: String?,
    val tachado: Boolean,
    val discountLabel: String?,

    val totalLabel: String?,
    val picPay: Boolean,
    val picPayText: String?,
    val pix: Boolean,
    val pixText: String?

) : Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, so the reads consume the parcel in writing
     * order; a nullable number first reads its presence int and reads the value only when that int
     * is not 0.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readDouble(),
        if(parcel.readInt() == 0) null else parcel.readInt() == 1,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readString()
    ) {

    }

    /**
     * Replaces the generated data class text with a ValueTag label that lists all eighteen fields.
     */
    override fun toString(): String {
        return "ValueTag(value=$value, enable=$enable, cifrao=$cifrao, cadCurrency=$cadCurrency, " +
            "currencyText=$currencyText, valueLabel=$valueLabel, cadValue=$cadValue, " +
            "paymentSlipText=$paymentSlipText, paymentSlipValue=$paymentSlipValue, paymentSlip=$paymentSlip, " +
            "creditToken=$creditToken, tachado=$tachado, discountLabel=$discountLabel, totalLabel=$totalLabel, " +
            "picPay=$picPay, picPayText=$picPayText, pix=$pix, pixText=$pixText)"
    }

    /**
     * Nullable numbers and enable are written as a presence int, 1 followed by the value or 0
     * alone; for example enable = false writes 1 then 0, while enable = null writes only 0.
     * Non-null Booleans become 1 or 0, and writeString carries null strings itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {

            if(value != null) {
                writeInt(1)
                writeDouble(value)
            } else {
                writeInt(0)
            }

            if(enable != null) {
                writeInt(1)
                writeInt(if (enable) 1 else 0)
            } else {
                writeInt(0)
            }

            writeString(cifrao)

            writeString(cadCurrency)

            writeString(currencyText)

            writeString(valueLabel)

            if(cadValue != null) {
                writeInt(1)
                writeInt(cadValue)
            } else {
                writeInt(0)
            }

            writeString(paymentSlipText)

            if(paymentSlipValue != null) {
                writeInt(1)
                writeDouble(paymentSlipValue)
            } else {
                writeInt(0)
            }

            writeInt(if (paymentSlip) 1 else 0)

            writeString(creditToken)

            writeInt(if (tachado) 1 else 0)

            writeString(discountLabel)

            writeString(totalLabel)

            writeInt(if (picPay) 1 else 0)

            writeString(picPayText)

            writeInt(if (pix) 1 else 0)

            writeString(pixText)

        }
    }

    /**
     * Returning 0 declares no file descriptors among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<PaymentValueTag> {
        override fun createFromParcel(parcel: Parcel): PaymentValueTag {
            return PaymentValueTag(parcel)
        }

        override fun newArray(size: Int): Array<PaymentValueTag?> {
            // Array slots start as null.
            return arrayOfNulls(size)
        }
    }
}
