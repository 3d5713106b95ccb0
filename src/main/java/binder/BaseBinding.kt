package binder

import android.view.View
import androidx.databinding.ViewDataBinding

/** A layout binding whose single data-binding variable is its view model. */
abstract class BaseBinding(localFieldCount: Int, root: View) : ViewDataBinding(null, root, localFieldCount) {
    abstract fun setModel(model: Any?)
}
