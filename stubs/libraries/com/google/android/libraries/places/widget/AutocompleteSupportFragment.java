/*
 * Stand-in for Google's Places SDK (its autocomplete widget is not served by Maven Central and its
 * service can't be had here). It holds only what the app calls; no place is ever searched.
 */
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

/** The search box: shows a field, keeps the fields and listener it is given, finds nothing. */
public class AutocompleteSupportFragment extends Fragment {
  private List<Place.Field> placeFields;
  private PlaceSelectionListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    EditText field = new EditText(inflater.getContext());
    field.setHint(android.R.string.search_go);
    return field;
  }

  public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
    this.placeFields = fields;
    return this;
  }

  public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
    this.listener = listener;
  }
}
