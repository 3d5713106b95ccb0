package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import br.com.renvavex.plataformamobc.R;

/**
 * Holds the views of one card of the home map's pagers (item_map_card): a title, a subtitle and up
 * to three action buttons.
 */
public final class MapCardBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView title;

  public final TextView subtitle;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton tertiaryButton;

  public MapCardBinding(final LinearLayout root, final TextView title, final TextView subtitle,
      final MaterialButton primaryButton, final MaterialButton secondaryButton,
      final MaterialButton tertiaryButton) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /** Inflated with attachToRoot false: the pager adds getRoot() to its container itself. */
  public static MapCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_map_card, parent, false);
    return new MapCardBinding((LinearLayout) view,
        (TextView) view.findViewById(R.id.cardTitle),
        (TextView) view.findViewById(R.id.cardSubtitle),
        (MaterialButton) view.findViewById(R.id.cardPrimaryButton),
        (MaterialButton) view.findViewById(R.id.cardSecondaryButton),
        (MaterialButton) view.findViewById(R.id.cardTertiaryButton));
  }
}
