package app.core

import br.com.renvavex.plataformamobc.data.models.Bike
import br.com.renvavex.plataformamobc.data.models.BikeProblem
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.BikeRate
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate

import app.util2.ConstantHelpers

import kotlinx.parcelize.parcelableCreator

/**
 * Creator for the bike model types, picked by index: 24 Bike, 25 BikeProblem, 26 BikeProject and
 * 27 BikeRate (not the same indices as app.model.ModelParcelCreator). Each branch reads the fields
 * in the order the type's writeToParcel writes them, because a parcel carries no field names.
 */
@Suppress("UNCHECKED_CAST")
class ModelParcelCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // A nullable Boolean, Int or Double is a presence flag, then the value only when the flag is
    // nonzero; a list is a flag, a count and the items.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        return when (index) {
            24 -> Bike(if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), ConstantHelpers.readNullableList(parcelableCreator<Pino>(), parcel), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            25 -> BikeProblem(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
            26 -> BikeProject(ConstantHelpers.readNullableList(Rate.CREATOR, parcel), ConstantHelpers.readNullableList(Problem.CREATOR, parcel), if (parcel.readInt() == 0) null else Kml.CREATOR.createFromParcel(parcel), ConstantHelpers.readNullableList(Enterprise.CREATOR, parcel), ConstantHelpers.readNullableList(Project.CREATOR, parcel))
            27 -> BikeRate(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), parcel.readString(), parcel.readString())
            else -> throw IllegalArgumentException("Unknown ModelParcelCreator index $index")
        } as T
    }
    /**
     * Must use the same index mapping as createFromParcel so arrays get the right element type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            24 -> arrayOfNulls<Bike>(size)
            25 -> arrayOfNulls<BikeProblem>(size)
            26 -> arrayOfNulls<BikeProject>(size)
            27 -> arrayOfNulls<BikeRate>(size)
            else -> throw IllegalArgumentException("Unknown ModelParcelCreator index $index")
        } as Array<T?>
    }
}
