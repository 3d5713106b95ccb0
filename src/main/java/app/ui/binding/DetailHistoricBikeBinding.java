package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** The views of layout/activity_detail_historic_bike that its screen reads, found by id. */
public final class DetailHistoricBikeBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton iconButton;
  public final ImageView avatar;
  public final ImageView divider;
  public final RatingBar scroller;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView dateText;
  public final TextView timeText;
  public final TextView inputField;
  public final TextView inputLayout;
  public final Loading progressBar;

  /** The loading overlay: its container is shown while a request runs. */
  public static final class Loading {
    public final FrameLayout loadingContainer;

    Loading(FrameLayout loadingContainer) {
      this.loadingContainer = loadingContainer;
    }
  }

  private DetailHistoricBikeBinding(LinearLayout root, ImageButton iconButton, ImageView avatar, ImageView divider, RatingBar scroller, TextView titleText, TextView subtitleText, TextView dateText, TextView timeText, TextView inputField, TextView inputLayout, FrameLayout loadingContainer) {
    this.root = root;
    this.iconButton = iconButton;
    this.avatar = avatar;
    this.divider = divider;
    this.scroller = scroller;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.progressBar = new Loading(loadingContainer);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DetailHistoricBikeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailHistoricBikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_historic_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailHistoricBikeBinding bind(View root) {
    return new DetailHistoricBikeBinding((LinearLayout) root, (ImageButton) ViewBindings.findChildViewById(root, R.id.icon_button), (ImageView) ViewBindings.findChildViewById(root, R.id.avatar), (ImageView) ViewBindings.findChildViewById(root, R.id.divider), (RatingBar) ViewBindings.findChildViewById(root, R.id.scroller), (TextView) ViewBindings.findChildViewById(root, R.id.title_text), (TextView) ViewBindings.findChildViewById(root, R.id.subtitle_text), (TextView) ViewBindings.findChildViewById(root, R.id.date_text), (TextView) ViewBindings.findChildViewById(root, R.id.time_text), (TextView) ViewBindings.findChildViewById(root, R.id.input_field), (TextView) ViewBindings.findChildViewById(root, R.id.input_layout), (FrameLayout) ViewBindings.findChildViewById(root, R.id.loading_container));
  }
}
