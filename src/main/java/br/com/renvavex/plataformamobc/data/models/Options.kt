/*
 * Holds a title, description and image URL, mapped from JSON by Gson and passable as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Description is a val, so changing it needs copy().
 */
@Parcelize
data class Options(
    @SerializedName("description")
    val description: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("urlImage")
    var urlImage: String = ""
) : Parcelable
