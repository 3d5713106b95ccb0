/*
 * Carries PicPay screen labels and an image address, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Because every property has a default, a missing JSON key keeps "" but an explicit null stores
 * null, and properties stay mutable.
 */
@Parcelize
data class PicPayLayout(
    @SerializedName("backButtonLabel")
    var backButtonLabel: String? = "",
    @SerializedName("buttonLabel")
    var buttonLabel: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("expirationLabel")
    var expirationLabel: String? = "",
    @SerializedName("imgURL")
    var imgURL: String? = "",
    @SerializedName("paymentHistoryLabel")
    var paymentHistoryLabel: String? = "",
    @SerializedName("subtitle")
    var subtitle: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("valueLabel")
    var valueLabel: String? = ""
) : Parcelable
