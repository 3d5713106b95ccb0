package app.base

/**
 * Common supertype of the merged helper classes FeatureFlags, MarkerIconFactory and
 * BitmapDescriptors. None of them uses a member of it, so it declares none.
 */
interface AppBase
