/*
 * Gson-mapped, Parcelable chat message.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key message fills description, and isChatBot is non-null and defaults to false, while
 * the private fields stay hidden from callers.
 */
@Parcelize
data class Chat (
    @SerializedName("data")
    private val data: String? = "",
    @SerializedName("message")
    val description: String? = "",
    @SerializedName("id")
    private val Id: Int? = 0,
    @SerializedName("isChatBot")
    val isChatBot: Boolean = false,
    @SerializedName("image")
    private val image: Int? = 0
) : Parcelable
