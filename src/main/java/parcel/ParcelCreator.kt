package parcel

import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.ScreenLoginLink
import br.com.renvavex.plataformamobc.data.models.ScreenRedirect
import br.com.renvavex.plataformamobc.data.models.Sector
import br.com.renvavex.plataformamobc.data.models.Sectors
import br.com.renvavex.plataformamobc.data.models.Selfie

import app.util2.ConstantHelpers

/**
 * Creator for several model types, picked by index: 5 ScreenLanguages, 6 ScreenLoginLink,
 * 7 ScreenRedirect, 8 Sector, 9 Sectors and 10 Selfie. Each branch reads the fields in the order
 * the type's writeToParcel writes them, because a parcel carries no field names.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // Nullable values are preceded by a presence flag; a list by a flag and a count.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        return when (index) {
            5 -> ScreenLanguages(parcel.readString(), parcel.readString(), parcel.readString())
            6 -> ScreenLoginLink(parcel.readString(), parcel.readString(), parcel.readString())
            7 -> ScreenRedirect(parcel.readString(), parcel.readString())
            8 -> Sector(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readFloat(), if (parcel.readInt() == 0) null else parcel.readFloat(), ConstantHelpers.readNullableList(Sectors.CREATOR, parcel))
            9 -> Sectors(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString())
            10 -> Selfie(parcel.readString(), if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            else -> throw IllegalArgumentException("Unknown ParcelCreator index $index")
        } as T
    }
    /**
     * Must use the same index mapping as createFromParcel so arrays get the right element type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            5 -> arrayOfNulls<ScreenLanguages>(size)
            6 -> arrayOfNulls<ScreenLoginLink>(size)
            7 -> arrayOfNulls<ScreenRedirect>(size)
            8 -> arrayOfNulls<Sector>(size)
            9 -> arrayOfNulls<Sectors>(size)
            10 -> arrayOfNulls<Selfie>(size)
            else -> throw IllegalArgumentException("Unknown ParcelCreator index $index")
        } as Array<T?>
    }
}
