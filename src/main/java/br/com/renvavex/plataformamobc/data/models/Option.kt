/*
 * Holds a titled entry with an image, id and badge, mapped from JSON and passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The id reads the capitalized JSON key Id, and image is a val that is fixed once built.
 */
@Parcelize
data class Option(
    @SerializedName("image")
    val image: Int = 0,

    @SerializedName("Id")
    var id: Int = 0,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("subTitle")
    var subTitle: String = "",

    @SerializedName("badge")
    var badge: String = ""
) : Parcelable
