/*
 * Gson-mapped, Parcelable calculator settings whose JSON keys match the property names.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor; keys missing from the JSON
 * keep these empty or zero values, but an explicit JSON null yields null.
 */
@Parcelize
data class Calculator(
    @SerializedName("value")
    var value: String? = "",
    @SerializedName("cadValue")
    var cadValue: Int? = 0,
    @SerializedName("buttonText")
    var buttonText: String? = "",
    @SerializedName("currency")
    var currency: String? = "",
    @SerializedName("cadCurrency")
    var cadCurrency: String? = "",
    @SerializedName("maxValue")
    var maxValue: Int? = 0,
    @SerializedName("minValue")
    var minValue: Int? = 0,
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("values")
    var values: ArrayList<Value>? = ArrayList()
) : Parcelable
