package app.listener

import android.os.Parcelable
import android.view.View

/**
 * Told about a row of a list: a click on it, a long click, its secondary action or a check
 * (selected), an uncheck (unselected), or a selection that carries the row's parcelable model.
 */
interface ItemClickListener<T> {

    fun onItemClick(view: View, element: T) {}

    fun onItemLongClick(view: View, element: T) {}

    fun onItemSelected(view: View, element: T) {}

    fun onItemUnselected(view: View, element: T) {}

    fun onRowSelected(view: View, element: Parcelable) {}
}
