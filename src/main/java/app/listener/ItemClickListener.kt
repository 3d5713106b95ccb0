package app.listener

import android.view.View

/**
 * Told about a row of a list (SelectionAdapter's problems or options, ReportListener's checkable
 * items): the row's view and its item.
 */
interface ItemClickListener {

    fun onItemClick(view: View, item: Any) {}

    fun onItemLongClick(view: View, item: Any) {}

    fun onItemSelected(view: View, item: Any) {}

    fun onItemUnselected(view: View, item: Any) {}
}
