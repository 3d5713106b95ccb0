package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** The views of layout/activity_send_report_problems that its screen reads, found by id. */
public final class ActivitySendReportProblemsBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton deleteButton;
  public final TextView labelText;

  private ActivitySendReportProblemsBinding(LinearLayout root, ImageButton deleteButton, TextView labelText) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.labelText = labelText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActivitySendReportProblemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySendReportProblemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_report_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySendReportProblemsBinding bind(View root) {
    return new ActivitySendReportProblemsBinding((LinearLayout) root, (ImageButton) ViewBindings.findChildViewById(root, R.id.delete_button), (TextView) ViewBindings.findChildViewById(root, R.id.label_text));
  }
}
