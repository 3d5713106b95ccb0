package app.listener

import android.view.View

/** Told when a row of a list is clicked, with the row's view and the object it shows. */
interface OnItemSelectListener {

    fun onItemClick(view: View?, dataObject: Any?)
}
