/*
 * Gson-mapped, Parcelable car record whose JSON keys match the property names.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All properties are private, so other code reaches them only through Gson, parcelling and the
 * generated equals, hashCode and toString.
 */
@Parcelize
data class Car(
    @SerializedName("type")
    private val type: String? = "",
    @SerializedName("tokenId")
    private val tokenId: String? = "",
    @SerializedName("model")
    private val model: String? = "",
    @SerializedName("licensePlate")
    private val licensePlate: String? = "",
    @SerializedName("defaultCar")
    private val defaultCar: Boolean? = false,
    @SerializedName("brand")
    private val brand: String? = ""
) : Parcelable
