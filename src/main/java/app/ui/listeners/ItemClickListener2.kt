package app.ui.listeners

import android.view.View

/** Told when a row of a list is clicked, with the row's view and the element it shows. */
interface ItemClickListener2<T> {

    fun onOptionClick(view: View, element: T)
}
