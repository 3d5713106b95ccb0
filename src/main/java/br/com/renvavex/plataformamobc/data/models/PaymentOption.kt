/*
 * Describes one selectable payment method. Gson reads it from JSON, and Parcelize-generated code
 * passes it between Android components.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so a missing key reads as null. The nullable Boolean flags can
 * therefore tell an absent value apart from false.
 */
@Parcelize
data class PaymentOption(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("ratesOption")
    val ratesOption: List<br.com.renvavex.plataformamobc.data.models.RatesOption>? = null,
    @SerializedName("isCard")
    val isCard: Boolean? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("help")
    val help: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("defaultOption")
    val defaultOption: Boolean? = null,
    @SerializedName("isLastUseCreditCard")
    val isLastUseCreditCard: Boolean? = null,
    @SerializedName("isSecurityCodeDynamic")
    val isSecurityCodeDynamic: Boolean? = null,
    @SerializedName("cardsAccepted")
    val cardsAccepted: List<String>? = null
) : Parcelable {
    /**
     * Returning 0 declares no file descriptors. RatesOption must itself be parcelable for the
     * generated code to write ratesOption.
     */
    override fun describeContents(): Int {
        return 0
    }
}
