/*
 * Stand-in for Google's Places SDK (its autocomplete widget is not served by Maven Central and its
 * service can't be had here). It holds only what the app calls; no place is ever searched.
 */
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
  void onPlaceSelected(Place place);

  void onError(Status status);
}
