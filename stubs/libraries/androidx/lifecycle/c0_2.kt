/*
 * Stand-in: lifecycle's SavedStateHandlesVM, the view model that keeps an activity's or
 * fragment's SavedStateHandles by key. The library declares it internal, so the app's merged
 * factory (app.util.TabIndicatorAdapter) creates it under this shrunk name.
 */
package androidx.lifecycle

class c0_2 : ViewModel() {
    val handles = mutableMapOf<String, SavedStateHandle>()
}
