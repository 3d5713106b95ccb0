/*
 * Holds the text labels for a payment history screen. Gson fills it from JSON, and it is passed
 * between Android components as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to "", and Kotlin then makes a no-argument constructor, so a key missing
 * from the JSON stays "" while an explicit JSON null still gives null. The key "NumberLabel" is
 * capitalized and must match the JSON exactly.
 */
@Parcelize
data class PaymentHistoryLayout(
    @SerializedName("NumberLabel")
    var numberLabel: String? = "",
    @SerializedName("backButtonLabel")
    var backButtonLabel: String? = "",
    @SerializedName("copyButtonLabel")
    var copyButtonLabel: String? = "",
    @SerializedName("copyButtonPixLabel")
    var copyButtonPixLabel: String? = "",
    @SerializedName("dateLabel")
    var dateLabel: String? = "",
    @SerializedName("openPurchasesLabel")
    var openPurchasesLabel: String? = "",
    @SerializedName("paidPurchasesLabel")
    var paidPurchasesLabel: String? = "",
    @SerializedName("receiptButtonLabel")
    var receiptButtonLabel: String? = "",
    @SerializedName("shareButtonLabel")
    var shareButtonLabel: String? = "",
    @SerializedName("statusLabel")
    var statusLabel: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("valueLabel")
    var valueLabel: String? = ""
) : Parcelable {
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
