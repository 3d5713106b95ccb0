package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The payment history screen: the back label (title), the heading (refresh), the tabs (avatar)
 * over the open and paid purchases pager, and the loading overlay (held as a ListScreenBinding
 * whose scrollView is the overlay).
 */
public final class PaymentHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView refresh;
    public final TabLayout avatar;
    public final ViewPager viewPager;
    public final ListScreenBinding binding;

    public PaymentHistoryBinding(ConstraintLayout root, TextView title, TextView refresh, TabLayout avatar,
            ViewPager viewPager, ListScreenBinding binding) {
        this.root = root;
        this.title = title;
        this.refresh = refresh;
        this.avatar = avatar;
        this.viewPager = viewPager;
        this.binding = binding;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PaymentHistoryBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_payment_history, null, false);
        int[] ids = {R.id.tvBack, R.id.tvTitle, R.id.tabLayout, R.id.viewPager, R.id.loading, R.id.progressBar};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(id)));
            }
        }
        ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loading);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
        return new PaymentHistoryBinding((ConstraintLayout) view,
                (TextView) ViewBindings.findChildViewById(view, R.id.tvBack),
                (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle),
                (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout),
                (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager),
                new ListScreenBinding(loadingLayout, loadingLayout, progressBar, 0));
    }
}
