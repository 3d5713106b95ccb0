package app.ui.dispatch

import com.google.android.material.sidesheet.SideSheetBehavior

/** Library branch moved out of DispatchTask: Material SideSheetBehavior's posted settle (private members). */
class DispatchTaskLibraryParts(val arg: Int, val kind: Int, val target: Any) : Runnable {

    override fun run() {
        val which = this.arg
        val target = this.target
        when (kind) {
            0 -> {
                val behavior = target as SideSheetBehavior<*>
                // Arg is the target state; nothing happens once the sheet's view reference is
                // cleared.
                behavior.viewRef.get()?.let { behavior.startSettling(it, which, false) }
            }
        }
    }
}
