package app.buycredits

/** A tab page of [TabsFragment] that is told when its tab is selected. */
interface FragmentCallback
