/*
 * Holds one purchase-history entry decoded by Gson and made Parcelable by @Parcelize. Every
 * property defaults to null, so a missing key and a JSON null both give null, and callers must
 * check each field.
 */
package br.com.renvavex.plataformamobc.data.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The property finalCard is filled from the JSON key creditCard, so the annotation must stay if
 * the property is renamed. The field id is the only numeric field and is read as an integer.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class PurchaseHistory(
    @SerializedName("date") val date: String? = null,
    @SerializedName("cadQuantity") val cadQuantity: String? = null,
    @SerializedName("cadQuantityLabel") val cadQuantityLabel: String? = null,
    @SerializedName("paymentOption") val paymentOption: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("schedule") val schedule: String? = null,
    @SerializedName("creditCard") val finalCard: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("czad") val czad: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("tab") val tab: String? = null
) : Parcelable
