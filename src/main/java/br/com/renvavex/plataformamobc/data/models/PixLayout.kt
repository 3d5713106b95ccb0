/*
 * Labels and image address for a Pix payment screen: PicPayLayout's fields plus a copy-button
 * label, filled by Gson and passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Defaults of "" cover absent keys, and Pix uses PixLayout() as its own fallback, so no argument
 * may be required.
 */
@Parcelize
data class PixLayout(
    @SerializedName("backButtonLabel")
    var backButtonLabel: String? = "",
    @SerializedName("buttonLabel")
    var buttonLabel: String? = "",
    @SerializedName("copyButtonPixLabel")
    var copyButtonPixLabel: String? = "",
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
