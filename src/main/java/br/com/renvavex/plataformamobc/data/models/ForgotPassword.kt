/*
 * Holds the texts and option list for a forgot-password screen. Gson fills it from the JSON keys
 * named in @SerializedName, and it travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step: seven strings in declaration order,
 * then an int presence flag for types, then its size and each item written by ForgotPasswordType's
 * own writeToParcel.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * The two label properties read JSON keys spelled "ForgetPassword…", so renaming these Kotlin
 * properties does not change the key Gson expects.
 */
data class ForgotPassword(
    @SerializedName("ForgetPasswordLabel")val ForgotPasswordLabel: String? = "", // str
    @SerializedName("ForgetPasswordLabelColor")val ForgotPasswordLabelColor: String? = "", // str
    @SerializedName("backButtonLabel")val backButtonLabel: String? = "", // str
    @SerializedName("buttonLabel")val buttonLabel: String? = "", // str
    @SerializedName("description")val description: String? = "", // str
    @SerializedName("subtitle")val subtitle: String? = "", // str
    @SerializedName("title")val title: String? = "", // str
    @SerializedName("types")val types: ArrayList<ForgotPasswordType>? = arrayListOf(), // list
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag, then size and items
        if (parcel.readInt() == 0) null else ArrayList<ForgotPasswordType>().apply {
            // The size read here is the count written by writeToParcel; for example, a list of two
            // types gives size 2 and two calls to ForgotPasswordType.createFromParcel, each
            // consuming three strings.
            repeat(parcel.readInt()) { add(ForgotPasswordType.createFromParcel(parcel)) }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ForgotPasswordLabel)
        parcel.writeString(ForgotPasswordLabelColor)
        parcel.writeString(backButtonLabel)
        parcel.writeString(buttonLabel)
        parcel.writeString(description)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        // Copied into a local so the null check smart-casts; a null list writes only 0, while an
        // empty list writes 1 then 0.
        val types = types
        if (types == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(types.size)
            for (type in types) {
                type.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForgotPassword> {
        override fun createFromParcel(parcel: Parcel): ForgotPassword {
            return ForgotPassword(parcel)
        }

        override fun newArray(size: Int): Array<ForgotPassword?> {
            return arrayOfNulls(size)
        }
    }
}
