/*
 * Turns one integer chosen at construction into a zero-argument function that returns one of the
 * state values held by a shared LazyHolder. Each call to invoke reads the selected field of the
 * holder and casts its value property to the matching type, so the result reflects what the holder
 * holds at call time rather than at construction. Nothing is cached here; the holder owns all the
 * state, and instances built with different indices can share one holder. The 30 branches cover 29
 * distinct fields, and any index outside 0 to 28 falls through to the account state.
 */
package app.lazy2

import app.ui.settings.AccountState
import app.ui.settings.AuthState
import app.ui.settings.BookmarkState
import app.ui.settings.CacheState
import app.ui.settings.DownloadState
import app.ui.settings.FilterState
import app.ui.settings.GridState
import app.ui.settings.HistoryState
import app.ui.settings.LazyHolder
import app.ui.settings.LibraryState
import app.ui.settings.ListState
import app.ui.settings.LocaleState
import app.ui.settings.MediaState
import app.ui.settings.NetworkState
import app.ui.settings.NotifyState
import app.ui.settings.PrefState
import app.ui.settings.ProfileState
import app.ui.settings.ReaderConfig
import app.ui.settings.ReaderState
import app.ui.settings.ReportState
import app.ui.settings.SearchState
import app.ui.settings.SettingsState
import app.ui.settings.SortState
import app.ui.settings.StorageState
import app.ui.settings.SyncState
import app.ui.settings.TabState
import app.ui.settings.ThemeState
import app.ui.settings.UploadState
import app.ui.settings.ViewerState
import app.ui.settings.WindowState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 0 and implementing Function0 lets an instance be passed wherever a
 * () -> Any? is expected; holder and index are vals, so both stay fixed for the life of the
 * instance.
 */
class ViewModelGetterA(
    val holder: LazyHolder,
    val index: Int,
) : Lambda<Any?>(0), Function0<Any?> {
   /**
    * Returns Any? so one class can serve every branch, and a caller that needs the concrete type
    * has to cast the result. Each branch casts value to a non-null type, so a null value or one of
    * another type makes the cast throw instead of returning.
    */
   public override operator fun invoke(): Any? {
      // The mapping from index to field is positional: renumbering or inserting a branch changes
      // what every caller passing a later index receives.
      when(this.index) {
         0 -> {
            val state = this.holder.readerState
            return state.value as ReaderState
         }
         1 -> {
            val state = this.holder.sortState
            return state.value as SortState
         }
         2 -> {
            val state = this.holder.readerConfig
            return state.value as ReaderConfig
         }
         3 -> {
            val state = this.holder.bookmarkState
            return state.value as BookmarkState
         }
         4 -> {
            val state = this.holder.tabState
            return state.value as TabState
         }
         5 -> {
            val state = this.holder.settingsState
            return state.value as SettingsState
         }
         6 -> {
            val state = this.holder.themeState
            return state.value as ThemeState
         }
         7 -> {
            val state = this.holder.notifyState
            return state.value as NotifyState
         }
         8 -> {
            val state = this.holder.networkState
            return state.value as NetworkState
         }
         9 -> {
            val state = this.holder.windowState
            return state.value as WindowState
         }
         10 -> {
            val state = this.holder.profileState
            return state.value as ProfileState
         }
         11 -> {
            val state = this.holder.downloadState
            return state.value as DownloadState
         }
         12 -> {
            val state = this.holder.mediaState
            return state.value as MediaState
         }
         13 -> {
            val state = this.holder.cacheState
            return state.value as CacheState
         }
         14 -> {
            val state = this.holder.reportState
            return state.value as ReportState
         }
         15 -> {
            val state = this.holder.viewerState
            return state.value as ViewerState
         }
         16 -> {
            val state = this.holder.listState
            return state.value as ListState
         }
         17 -> {
            val state = this.holder.gridState
            return state.value as GridState
         }
         18 -> {
            val state = this.holder.historyState
            return state.value as HistoryState
         }
         19 -> {
            val state = this.holder.libraryState
            return state.value as LibraryState
         }
         20 -> {
            // Index 20 reads the same readerState field as index 0, so both indices return the
            // same value; editing one of these branches does not change the other.
            val state = this.holder.readerState
            return state.value as ReaderState
         }
         21 -> {
            val state = this.holder.uploadState
            return state.value as UploadState
         }
         22 -> {
            val state = this.holder.filterState
            return state.value as FilterState
         }
         23 -> {
            val state = this.holder.searchState
            return state.value as SearchState
         }
         24 -> {
            val state = this.holder.storageState
            return state.value as StorageState
         }
         25 -> {
            val state = this.holder.authState
            return state.value as AuthState
         }
         26 -> {
            val state = this.holder.syncState
            return state.value as SyncState
         }
         27 -> {
            val state = this.holder.localeState
            return state.value as LocaleState
         }
         28 -> {
            val state = this.holder.prefState
            return state.value as PrefState
         }
         else -> {
            // Reached for every index not listed above, including negative numbers and anything
            // above 28, so an out-of-range index returns the account state rather than failing on
            // the index itself.
            val state = this.holder.accountState
            return state.value as AccountState
         }
      }
   }
}
