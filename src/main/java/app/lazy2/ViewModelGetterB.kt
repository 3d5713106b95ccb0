/*
 * Maps a fixed integer to one of the state values held by a shared LazyHolder, exposed as a
 * zero-argument function. invoke reads the selected holder field at each call and casts its value
 * property to the matching type, so results track the holder's current contents and nothing is
 * stored here. Many indices repeat a field: for example 2, 4 and 25 all read exportState, 5, 13
 * and 26 read printState, and 27 and 28 both read badgeState. Indices outside 0 to 28 return the
 * help state.
 */
package app.lazy2

import app.ui.settings.AccountState
import app.ui.settings.AuthState
import app.ui.settings.BadgeState
import app.ui.settings.ExportState
import app.ui.settings.FilterState
import app.ui.settings.HelpState
import app.ui.settings.HintState
import app.ui.settings.ImportState
import app.ui.settings.LazyHolder
import app.ui.settings.LocaleState
import app.ui.settings.OfflineState
import app.ui.settings.PrefState
import app.ui.settings.PrintState
import app.ui.settings.RouteState
import app.ui.settings.SearchState
import app.ui.settings.ShareState
import app.ui.settings.StorageState
import app.ui.settings.SyncState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Same shape as ViewModelGetterA: an arity-0 Lambda that also implements Function0, with holder
 * and index fixed at construction and no other fields.
 */
class ViewModelGetterB(
    val holder: LazyHolder,
    val index: Int,
) : Lambda<Any?>(0), Function0<Any?> {
   /**
    * A null value, or one of an unexpected type, in the selected field makes the cast throw, so
    * the caller sees an exception rather than a null result.
    */
   public override operator fun invoke(): Any? {
      when(this.index) {
         // Branches 18 to 24 repeat earlier ones: 18 and 19 match 0 and 1, and 20 to 24 match 6,
         // 7, 8, 10 and 11, so the same field can be reached through several indices.
         0 -> {
            val state = this.holder.offlineState
            return state.value as OfflineState
         }
         1 -> {
            val state = this.holder.importState
            return state.value as ImportState
         }
         2 -> {
            val state = this.holder.exportState
            return state.value as ExportState
         }
         3 -> {
            val state = this.holder.hintState
            return state.value as HintState
         }
         4 -> {
            val state = this.holder.exportState
            return state.value as ExportState
         }
         5 -> {
            val state = this.holder.printState
            return state.value as PrintState
         }
         6 -> {
            val state = this.holder.filterState
            return state.value as FilterState
         }
         7 -> {
            val state = this.holder.searchState
            return state.value as SearchState
         }
         8 -> {
            val state = this.holder.storageState
            return state.value as StorageState
         }
         9 -> {
            val state = this.holder.routeState
            return state.value as RouteState
         }
         10 -> {
            val state = this.holder.authState
            return state.value as AuthState
         }
         11 -> {
            val state = this.holder.syncState
            return state.value as SyncState
         }
         12 -> {
            val state = this.holder.shareState
            return state.value as ShareState
         }
         13 -> {
            val state = this.holder.printState
            return state.value as PrintState
         }
         14 -> {
            val state = this.holder.prefState
            return state.value as PrefState
         }
         15 -> {
            val state = this.holder.localeState
            return state.value as LocaleState
         }
         16 -> {
            val state = this.holder.hintState
            return state.value as HintState
         }
         17 -> {
            val state = this.holder.accountState
            return state.value as AccountState
         }
         18 -> {
            val state = this.holder.offlineState
            return state.value as OfflineState
         }
         19 -> {
            val state = this.holder.importState
            return state.value as ImportState
         }
         20 -> {
            val state = this.holder.filterState
            return state.value as FilterState
         }
         21 -> {
            val state = this.holder.searchState
            return state.value as SearchState
         }
         22 -> {
            val state = this.holder.storageState
            return state.value as StorageState
         }
         23 -> {
            val state = this.holder.authState
            return state.value as AuthState
         }
         24 -> {
            val state = this.holder.syncState
            return state.value as SyncState
         }
         25 -> {
            val state = this.holder.exportState
            return state.value as ExportState
         }
         26 -> {
            val state = this.holder.printState
            return state.value as PrintState
         }
         27 -> {
            val state = this.holder.badgeState
            return state.value as BadgeState
         }
         28 -> {
            val state = this.holder.badgeState
            return state.value as BadgeState
         }
         else -> {
            // Taken for any index not matched above, negative ones included; it is the only branch
            // that reads helpState.
            val state = this.holder.helpState
            return state.value as HelpState
         }
      }
   }
}
