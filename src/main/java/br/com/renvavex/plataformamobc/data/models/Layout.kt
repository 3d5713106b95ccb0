/*
 * Holds screen text, labels, values and media URLs for a layout, filled from JSON through Gson's
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel
 * flattens the fields in declaration order, and the secondary constructor reads them back in that
 * same order, so both must change together. Three nested objects are written inline after an int
 * presence flag. The CREATOR companion is what Android calls to rebuild single instances and
 * arrays.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is nullable; strings default to empty and nested objects to null only when the
 * Kotlin constructor is called without them. The JSON key "forgetPassword" fills the
 * forgotPassword property.
 */
data class Layout(

    @SerializedName("address")
    val address: String?="",
    @SerializedName("addressText")
    val addressText: String?="",
    @SerializedName("buttonAccepted")
    val buttonAccepted: String?="",
    @SerializedName("buttonDenied")
    val buttonDenied: String?="",
    @SerializedName("buyPopupScreen")
    val buyPopupScreen: BuyPopupScreen?=null,
    @SerializedName("cancelButtonLabel")
    val cancelButtonLabel: String?="",
    @SerializedName("date")
    val date: String?="",
    @SerializedName("dateText")
    val dateText: String?="",
    @SerializedName("deleteAccount")
    val deleteAccount: DeleteAccount?=null,
    @SerializedName("description")
    val description: String?="",
    @SerializedName("detailText")
    val detailText: String?="",
    @SerializedName("expiration")
    val expiration: String?="",
    @SerializedName("expirationText")
    val expirationText: String?="",
    @SerializedName("forgetPassword")
    val forgotPassword: ForgotPassword?=null,
    @SerializedName("help")
    val help: String?="",
    @SerializedName("irregularityText")
    val irregularityText: String?="",
    @SerializedName("licensePlateText")
    val licensePlateText: String?="",
    @SerializedName("number")
    val number: String?="",
    @SerializedName("numberText")
    val numberText: String?="",
    @SerializedName("payButtonText")
    val payButtonText: String?="",
    @SerializedName("status")
    val status: String?="",
    @SerializedName("statusText")
    val statusText: String?="",
    @SerializedName("subtitle")
    val subtitle: String?="",
    @SerializedName("title")
    val title: String?="",
    @SerializedName("totalValue")
    val totalValue: String?="",
    @SerializedName("totalValueByVehicle")
    val totalValueByVehicle: String?="",
    @SerializedName("urlImage")
    val urlImage: String?="",
    @SerializedName("urlVideo")
    val urlVideo: String?=""
):Parcelable {
    // Nested objects are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<BuyPopupScreen>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else DeleteAccount.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ForgotPassword.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Writes 25 strings and three flagged objects in the exact sequence the parcel constructor
    // reads them. Adding, removing or reordering one field here without matching it there shifts
    // every later read onto the wrong value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(addressText)
        dest.writeString(buttonAccepted)
        dest.writeString(buttonDenied)
        // Example: with buyPopupScreen null, the parcel holds the four strings, then 0, then
        // cancelButtonLabel; the reader sees 0, passes null and reads cancelButtonLabel next. When
        // the object is present, it writes its own fields right after the 1 with no class name, so
        // the reader must use that exact type's creator.
        if (buyPopupScreen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            buyPopupScreen.writeToParcel(dest, flags)
        }
        dest.writeString(cancelButtonLabel)
        dest.writeString(date)
        dest.writeString(dateText)
        if (deleteAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deleteAccount.writeToParcel(dest, flags)
        }
        dest.writeString(description)
        dest.writeString(detailText)
        dest.writeString(expiration)
        dest.writeString(expirationText)
        // forgotPassword is read back with ForgotPassword.CREATOR, while buyPopupScreen is rebuilt
        // through parcelize's parcelableCreator. Either path must consume exactly what the
        // matching writeToParcel wrote.
        if (forgotPassword == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            forgotPassword.writeToParcel(dest, flags)
        }
        dest.writeString(help)
        dest.writeString(irregularityText)
        dest.writeString(licensePlateText)
        dest.writeString(number)
        dest.writeString(numberText)
        dest.writeString(payButtonText)
        dest.writeString(status)
        dest.writeString(statusText)
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(totalValue)
        dest.writeString(totalValueByVehicle)
        dest.writeString(urlImage)
        dest.writeString(urlVideo)
    }

    // Returns 0 because no field carries a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // unparcel a Layout.
    companion object CREATOR : Parcelable.Creator<Layout> {
        override fun createFromParcel(parcel: Parcel): Layout {
            return Layout(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, used when Android unparcels arrays of
         * Layout.
         */
        override fun newArray(size: Int): Array<Layout?> {
            return arrayOfNulls(size)
        }
    }
}
