package creators

import br.com.renvavex.plataformamobc.data.models.ParkMessage
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.Vehicle

import app.util2.ConstantHelpers

/**
 * Creator picked by index; only 23 (Vehicle) is used. The reads follow Vehicle.writeToParcel
 * exactly, because a parcel carries no field names.
 */
@Suppress("UNCHECKED_CAST")
class VehicleCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // A nullable value is a presence flag, then the value only when the flag is nonzero; a list is
    // a flag, a count and the items. Plain Booleans are a single int, nonzero meaning true.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        return when (index) {
            23 -> Vehicle(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else ParkMessage.CREATOR.createFromParcel(parcel), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                ConstantHelpers.readNullableList(Rate.CREATOR, parcel), ConstantHelpers.readNullableList(Rate.CREATOR, parcel), if (parcel.readInt() == 0) null else Usage.CREATOR.createFromParcel(parcel),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readInt() != 0).apply {
                    code = parcel.readString()
                    lockPin = parcel.readString()
                }
            else -> throw IllegalArgumentException("Unknown VehicleCreator index $index")
        } as T
    }
    /**
     * Must use the same index mapping as createFromParcel so arrays get the right element type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            23 -> arrayOfNulls<Vehicle>(size)
            else -> throw IllegalArgumentException("Unknown VehicleCreator index $index")
        } as Array<T?>
    }
}
