/*
 * Stand-in for Google's Places SDK (its autocomplete widget is not served by Maven Central and its
 * service can't be had here). It holds only what the app calls; no place is ever searched.
 */
package com.google.android.libraries.places.api.net;

public interface PlacesClient {}
