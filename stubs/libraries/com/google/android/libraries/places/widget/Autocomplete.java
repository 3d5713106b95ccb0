/*
 * Stand-in for Google's Places SDK (its autocomplete widget is not served by Maven Central and its
 * service can't be had here). It holds only what the app calls; no place is ever searched.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/** The autocomplete screen's intent and its result: the chosen place travels in EXTRA_PLACE. */
public final class Autocomplete {
  public static final String ACTION = "com.google.android.libraries.places.widget.AUTOCOMPLETE";
  public static final String EXTRA_PLACE = "place";

  private Autocomplete() {}

  public static Place getPlaceFromIntent(Intent intent) {
    return (Place) intent.getSerializableExtra(EXTRA_PLACE);
  }

  public static final class IntentBuilder {
    private final AutocompleteActivityMode mode;
    private final List<Place.Field> fields;
    private String country;

    public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
      this.mode = mode;
      this.fields = fields;
    }

    public IntentBuilder setCountry(String country) {
      this.country = country;
      return this;
    }

    public Intent build(Context context) {
      ArrayList<String> names = new ArrayList<>();
      for (Place.Field field : fields) {
        names.add(field.name());
      }
      return new Intent(ACTION).setPackage(context.getPackageName())
          .putExtra("mode", mode.name()).putExtra("country", country)
          .putStringArrayListExtra("fields", names);
    }
  }
}
