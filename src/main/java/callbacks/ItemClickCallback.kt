package callbacks

import android.os.Parcelable
import android.view.View

/** Told which row of a list was tapped, with the item bound to it. */
interface ItemClickCallback {
    fun onItemClick(view: View, item: Any)

    fun onParcelableItemClick(view: View, parcelable: Parcelable)
}
