package app.parcel

import android.os.Parcel

import app.util2.ConstantHelpers

// Extension forms of the ConstantHelpers parcel writers, as the models call them on the parcel.

/** Writes the presence id, then the boolean as 1 or 0. */
fun Parcel.writeBooleanField(id: Int, b: Boolean) = ConstantHelpers.writeBooleanField(this, id, b)

/** Writes the presence id, then the int. */
fun Parcel.writeIntegerField(id: Int, integer: Int) = ConstantHelpers.writeIntegerField(this, id, integer)

/** Writes the presence id, then the double. */
fun Parcel.writeDoubleField(id: Int, d: Double) = ConstantHelpers.writeDoubleField(this, id, d)

/**
 * Writes the presence id and the list size; the caller writes the items through the returned
 * iterator.
 */
fun <T> Parcel.writeListHeader(id: Int, list: List<T>): Iterator<T> {
    writeInt(id)
    writeInt(list.size)
    return list.iterator()
}
