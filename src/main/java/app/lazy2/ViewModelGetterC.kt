/*
 * Wraps a fixed index and a shared LazyHolder as a zero-argument function that, on each call,
 * reads one of seven holder fields and casts its value to the matching state type. Indices 0 to 5
 * pick distinct fields; any other index, negative included, yields the error state, and a null or
 * mistyped value makes the cast throw.
 */
package app.lazy2

import app.ui.settings.AboutState
import app.ui.settings.BackupState
import app.ui.settings.ErrorState
import app.ui.settings.LazyHolder
import app.ui.settings.PermissionState
import app.ui.settings.RestoreState
import app.ui.settings.ShortcutState
import app.ui.settings.TrackerState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelGetterC(
    val holder: LazyHolder,
    val index: Int,
) : Lambda<Any?>(0), Function0<Any?> {
   /**
    * Reads the field at call time, so no value is cached between calls.
    */
   public override operator fun invoke(): Any? {
      when(this.index) {
         0 -> {
            val state = this.holder.aboutState
            return state.value as AboutState
         }
         1 -> {
            val state = this.holder.backupState
            return state.value as BackupState
         }
         2 -> {
            val state = this.holder.restoreState
            return state.value as RestoreState
         }
         3 -> {
            val state = this.holder.shortcutState
            return state.value as ShortcutState
         }
         4 -> {
            val state = this.holder.permissionState
            return state.value as PermissionState
         }
         5 -> {
            val state = this.holder.trackerState
            return state.value as TrackerState
         }
         else -> {
            val state = this.holder.errorState
            return state.value as ErrorState
         }
      }
   }
}
