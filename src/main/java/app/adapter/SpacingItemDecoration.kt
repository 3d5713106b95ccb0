/*
 * Adds spacing on every side of each list row, with extra room above the first row and below the
 * last. For example, with spacing 8 the first row gets top 13 and the last row bottom 16.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing + 5
        } else {
            outRect.top = spacing
        }

        // A single-row list gets both the first-row top and the last-row bottom.
        if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
            outRect.bottom = spacing * 2
        }
        outRect.left = spacing
        outRect.right = spacing
    }
}
