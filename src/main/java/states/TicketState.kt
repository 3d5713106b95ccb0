package states

import android.os.Parcel
import android.os.Parcelable

/**
 * What the ticket screens are about to do with a ticket: reserve or withdraw it, cancel a
 * reservation, return the bike, report a problem or show a blocked ticket. Passed between screens
 * as a Parcelable extra holding the constant's name.
 */
enum class TicketState(val value: String) : Parcelable {
    AVAILABLE("AVAILABLE"),
    RESERVED("RESERVED"),
    RESERVED_CANCEL("RESERVED_CANCEL"),
    DEVOLUTION("DEVOLUTION"),
    PROBLEMS_LIST("PROBLEMS_LIST"),
    BLOCKED("BLOCKED");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketState> =
            object : Parcelable.Creator<TicketState> {
                override fun createFromParcel(parcel: Parcel): TicketState = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TicketState?> = arrayOfNulls(size)
            }
    }
}
