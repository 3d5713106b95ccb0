package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** The views of layout/activity_detail_historic that its screen reads, found by id. */
public final class DetailHistoricBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton backButton;
  public final ImageView vehicleIcon;
  public final TextView plateText;
  public final TextView dateText;
  public final TextView priceText;
  public final LinearLayout usageTimeLayout;
  public final TextView usageTimeText;
  public final LinearLayout timeLayout;
  public final TextView timeText;
  public final LinearLayout startTimeLayout;
  public final TextView startTimeText;
  public final LinearLayout endTimeLayout;
  public final TextView endTimeText;
  public final LinearLayout cadQtyLayout;
  public final TextView cadQtyText;
  public final LinearLayout codeLayout;
  public final TextView codeLabel;
  public final TextView codeText;
  public final LinearLayout descriptionLayout;
  public final TextView descriptionText;
  public final LinearLayout receiptLayout;
  public final TextView receiptText;

  private DetailHistoricBinding(LinearLayout root, ImageButton backButton, ImageView vehicleIcon, TextView plateText, TextView dateText, TextView priceText, LinearLayout usageTimeLayout, TextView usageTimeText, LinearLayout timeLayout, TextView timeText, LinearLayout startTimeLayout, TextView startTimeText, LinearLayout endTimeLayout, TextView endTimeText, LinearLayout cadQtyLayout, TextView cadQtyText, LinearLayout codeLayout, TextView codeLabel, TextView codeText, LinearLayout descriptionLayout, TextView descriptionText, LinearLayout receiptLayout, TextView receiptText) {
    this.root = root;
    this.backButton = backButton;
    this.vehicleIcon = vehicleIcon;
    this.plateText = plateText;
    this.dateText = dateText;
    this.priceText = priceText;
    this.usageTimeLayout = usageTimeLayout;
    this.usageTimeText = usageTimeText;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
    this.startTimeLayout = startTimeLayout;
    this.startTimeText = startTimeText;
    this.endTimeLayout = endTimeLayout;
    this.endTimeText = endTimeText;
    this.cadQtyLayout = cadQtyLayout;
    this.cadQtyText = cadQtyText;
    this.codeLayout = codeLayout;
    this.codeLabel = codeLabel;
    this.codeText = codeText;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
    this.receiptLayout = receiptLayout;
    this.receiptText = receiptText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DetailHistoricBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailHistoricBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_historic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailHistoricBinding bind(View root) {
    return new DetailHistoricBinding((LinearLayout) root, (ImageButton) ViewBindings.findChildViewById(root, R.id.back_button), (ImageView) ViewBindings.findChildViewById(root, R.id.vehicle_icon), (TextView) ViewBindings.findChildViewById(root, R.id.plate_text), (TextView) ViewBindings.findChildViewById(root, R.id.date_text), (TextView) ViewBindings.findChildViewById(root, R.id.price_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.usage_time_layout), (TextView) ViewBindings.findChildViewById(root, R.id.usage_time_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.time_layout), (TextView) ViewBindings.findChildViewById(root, R.id.time_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.start_time_layout), (TextView) ViewBindings.findChildViewById(root, R.id.start_time_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.end_time_layout), (TextView) ViewBindings.findChildViewById(root, R.id.end_time_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.cad_qty_layout), (TextView) ViewBindings.findChildViewById(root, R.id.cad_qty_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.code_layout), (TextView) ViewBindings.findChildViewById(root, R.id.code_label), (TextView) ViewBindings.findChildViewById(root, R.id.code_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.description_layout), (TextView) ViewBindings.findChildViewById(root, R.id.description_text), (LinearLayout) ViewBindings.findChildViewById(root, R.id.receipt_layout), (TextView) ViewBindings.findChildViewById(root, R.id.receipt_text));
  }
}
