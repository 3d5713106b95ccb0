package enums

import android.os.Parcel
import android.os.Parcelable

/** What a vehicle or pass screen was opened to do; passed between screens as a parcelable extra. */
enum class ActionType : Parcelable {
    ATIVAR,
    RENOVAR,
    DESATIVAR,
    FINISH,
    CADASTRAR,
    BUY_PASS,
    SINGLE_PASS,
    UNLOCK,
    UNLOCK_OUTSIDE,
    UNLOCK_BLUETOOTH,
    LIST_STATION_BIKE,
    RESERVAR_STATION_BIKE,
    RETIRAR_STATION_BIKE,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionType> {
            override fun createFromParcel(parcel: Parcel): ActionType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ActionType?> = arrayOfNulls(size)
        }
    }
}
