package app.adapters

import android.database.Cursor
import android.widget.Filter
import androidx.appcompat.widget.f1_2
import j0.c_2

// Library branch moved out of DataFilter: androidx.cursoradapter's CursorFilter (the search
// suggestions' cursor, type 2).
class DataFilterLibraryParts : Filter {
    var source: Any? = null
    val type: Int

    constructor() : super() {
        // The no-argument constructor leaves source null. It must be assigned before filtering, or
        // the cursor branch fails on its cast.
        this.type = 2
    }

    override fun convertResultToString(obj: Any?): CharSequence {
        when (this.type) {
            2 -> return (source as f1_2).c(obj as Cursor)
            else -> return super.convertResultToString(obj)
        }
    }

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        when (this.type) {
            else -> {
                // Runs on the filter worker thread. The cursor is handed to publishResults
                // unchanged.
                var cursor: Cursor? = (source as f1_2).i(charSequence)
                val filterResults = FilterResults()
                if (cursor != null) {
                    filterResults.count = cursor.count
                } else {
                    filterResults.count = 0
                    cursor = null
                }
                filterResults.values = cursor
                return filterResults
            }
        }
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
        when (this.type) {
            else -> {
                val currentCursor: Cursor? = (source as c_2).c
                val obj = filterResults.values
                // A null result or the cursor already in use is skipped, so the current cursor is
                // not replaced with itself.
                if (obj != null && obj !== currentCursor) {
                    val cursor: Cursor = obj as Cursor
                    (source as f1_2).b(cursor)
                }
                return
            }
        }
    }
}
