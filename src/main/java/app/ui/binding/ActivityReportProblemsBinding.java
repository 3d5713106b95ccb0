package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** The views of layout/activity_report_problems that its screen reads, found by id. */
public final class ActivityReportProblemsBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton btnBack;
  public final TextView tvTitle;
  public final CardView cardProblem;
  public final TextInputLayout tilProblem;
  public final TextInputLayout tilDescription;
  public final RecyclerView rvList;
  public final MaterialButton btnAdvance;
  public final Loading loading;

  /** The loading overlay: its container is shown while the report is sent. */
  public static final class Loading {
    public final FrameLayout container;

    Loading(FrameLayout container) {
      this.container = container;
    }
  }

  private ActivityReportProblemsBinding(LinearLayout root, ImageButton btnBack, TextView tvTitle, CardView cardProblem, TextInputLayout tilProblem, TextInputLayout tilDescription, RecyclerView rvList, MaterialButton btnAdvance, FrameLayout loadingContainer) {
    this.root = root;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.cardProblem = cardProblem;
    this.tilProblem = tilProblem;
    this.tilDescription = tilDescription;
    this.rvList = rvList;
    this.btnAdvance = btnAdvance;
    this.loading = new Loading(loadingContainer);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActivityReportProblemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReportProblemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReportProblemsBinding bind(View root) {
    return new ActivityReportProblemsBinding((LinearLayout) root, (ImageButton) ViewBindings.findChildViewById(root, R.id.btn_back), (TextView) ViewBindings.findChildViewById(root, R.id.tv_title), (CardView) ViewBindings.findChildViewById(root, R.id.card_problem), (TextInputLayout) ViewBindings.findChildViewById(root, R.id.til_problem), (TextInputLayout) ViewBindings.findChildViewById(root, R.id.til_description), (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_list), (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_advance), (FrameLayout) ViewBindings.findChildViewById(root, R.id.loading_container));
  }
}
