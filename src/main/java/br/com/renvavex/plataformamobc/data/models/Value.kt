/*
 * Holds one price entry that Gson reads from JSON and that Android components pass along as a
 * Parcelable. It carries an amount with its labels, a tachado flag, discount and total labels, and
 * texts plus an amount for paymentSlip, picPay and pix. The fields are private and no accessors
 * are declared here. equals, hashCode and toString each cover all twelve fields in declaration
 * order, so equal values hash alike and act as one key in hash-based collections.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable

/**
 * Every constructor parameter has a default, so Kotlin also provides a no-argument constructor.
 * Gson then keeps these defaults for keys missing from the JSON.
 */
@kotlinx.android.parcel.Parcelize
data class Value constructor(

    @field:[SerializedName("currencyText")] private val currencyText: String? = "",
    @field:[SerializedName("value")] private val value: Double? = 0.0,
    @field:[SerializedName("valueLabel")] private val valueLabel: String? = "",
    @field:[SerializedName("paymentSlip")] private val paymentSlip: Boolean = true,
    @field:[SerializedName("creditToken")] private val creditToken: String? = "",
    @field:[SerializedName("tachado")] private var tachado: Boolean = false,
    @field:[SerializedName("discountLabel")] private var discountLabel: String? = "",
    @field:[SerializedName("totalLabel")] private var totalLabel: String? = "",
    @field:[SerializedName("paymentSlipText")] private var paymentSlipText: String? = "",
    @field:[SerializedName("paymentSlipValue")] private var paymentSlipValue: Double? = 0.0,
    @field:[SerializedName("picPayText")] private var picPayText: String? = "",
    @field:[SerializedName("pixText")] private var pixText: String? = ""

) : Parcelable {
    /**
     * Returns false at the first differing field; a nullable field matches when both sides are
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Value) return false

        if (currencyText != other.currencyText) return false
        // Double? comparison here follows IEEE 754, so 0.0 equals -0.0 and NaN differs from NaN.
        if (value != other.value) return false
        if (valueLabel != other.valueLabel) return false
        if (paymentSlip != other.paymentSlip) return false
        if (creditToken != other.creditToken) return false
        if (tachado != other.tachado) return false
        if (discountLabel != other.discountLabel) return false
        if (totalLabel != other.totalLabel) return false
        if (paymentSlipText != other.paymentSlipText) return false
        if (paymentSlipValue != other.paymentSlipValue) return false
        if (picPayText != other.picPayText) return false
        if (pixText != other.pixText) return false

        return true
    }

    /**
     * Folds each field in as 31 * result + fieldHash, in the same order that equals checks them. A
     * null field adds 0, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = currencyText?.hashCode() ?: 0
        // Adding 0.0 maps -0.0 to 0.0, which equals treats as the same amount.
        result = 31 * result + (value?.plus(0.0)?.hashCode() ?: 0)
        result = 31 * result + (valueLabel?.hashCode() ?: 0)
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so paymentSlip and
        // tachado never add 0.
        result = 31 * result + paymentSlip.hashCode()
        result = 31 * result + (creditToken?.hashCode() ?: 0)
        result = 31 * result + tachado.hashCode()
        result = 31 * result + (discountLabel?.hashCode() ?: 0)
        result = 31 * result + (totalLabel?.hashCode() ?: 0)
        result = 31 * result + (paymentSlipText?.hashCode() ?: 0)
        result = 31 * result + (paymentSlipValue?.plus(0.0)?.hashCode() ?: 0)
        result = 31 * result + (picPayText?.hashCode() ?: 0)
        result = 31 * result + (pixText?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field by name, with nulls shown as "null".
     */
    override fun toString(): String {
        return "Value(currencyText=$currencyText, value=$value, valueLabel=$valueLabel, paymentSlip=$paymentSlip, creditToken=$creditToken, tachado=$tachado, discountLabel=$discountLabel, totalLabel=$totalLabel, paymentSlipText=$paymentSlipText, paymentSlipValue=$paymentSlipValue, picPayText=$picPayText, pixText=$pixText)"
    }

}
