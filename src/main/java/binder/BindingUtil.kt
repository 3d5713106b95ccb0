package binder

import androidx.databinding.MergedDataBinderMapper

/** The app's layout bindings: each module's generated mapper is added to [mapper]. */
object BindingUtil {
    @JvmField
    val mapper: MergedDataBinderMapper = MergedDataBinderMapper()
}
