/*
 * Wraps one of several layouts in a single ViewBinding type: kind records which layout it is, and
 * container or binding holds its root. The static factories inflate or receive a view and look up
 * each required child by id in a fixed order. They build an instance only when every lookup
 * succeeds; the first missing id is turned into its resource name and thrown as a
 * NullPointerException. The three timer factories share a two-level check, first on the outer view
 * and then inside one included child. getRoot switches on kind to pick and cast the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class MultiLayoutBinding implements ViewBinding {
  // Selects which layout this instance wraps and so which view is its root
  public final int kind;

  /**
   * Root view for every kind except 7. getRoot casts it to LinearLayout, ConstraintLayout or
   * Toolbar according to kind, so its real class has to match the kind it is stored with or
   * getRoot throws ClassCastException.
   */
  public final ViewGroup container;

  /**
   * Holds a different thing for each kind: a CounterBinding for kinds 0 and 1, a StatsBinding for
   * 2, a nested MultiLayoutBinding for 3, an image view for 6, the root layout for 7 and the
   * toolbar for 10. Readers must check kind before casting it.
   */
  public final Object binding;

  /**
   * General constructor used by the factories. Nothing checks that kind, container and binding
   * agree, so a mismatch only shows up later as a ClassCastException in getRoot.
   */
  public MultiLayoutBinding(final int kind, final ViewGroup container, final Object binding) {
    this.kind = kind;
    this.container = container;
    this.binding = binding;
  }

  /**
   * Kind 7 keeps the ConstraintLayout argument in binding and the LinearLayout in container.
   * getRoot reads binding for kind 7 and container for every other kind, so the root here is the
   * ConstraintLayout.
   */
  public MultiLayoutBinding(final ConstraintLayout binding, final LinearLayout container) {
    kind = 7;
    this.binding = binding;
    this.container = container;
  }

  /**
   * Kind 6 stores the layout as container, which getRoot returns as a ConstraintLayout, and keeps
   * the image view in binding.
   */
  public MultiLayoutBinding(final ConstraintLayout container,
      final AppCompatImageView image,
      final TextView titleView, final TextView subtitleView) {
    kind = 6;
    this.container = container;
    this.binding = image;
  }

  @Override
  public View getRoot() {
    // Kinds 0 to 3 return container as a LinearLayout; 4, 5, 6, 8 and 9 return it as a
    // ConstraintLayout; and 7 returns binding. Any other value, such as the 10 used for the
    // toolbar, casts container to Toolbar. For example, inflateWithToolbar's outer instance has
    // kind 3 and returns the inflated LinearLayout, while its nested instance has kind 10 and
    // returns the Toolbar.
    switch (kind) {
      case 0:
        return (LinearLayout) container;
      case 1:
        return (LinearLayout) container;
      case 2:
        return (LinearLayout) container;
      case 3:
        return (LinearLayout) container;
      case 4:
        return (ConstraintLayout) container;
      case 5:
        return (ConstraintLayout) container;
      case 6:
        return (ConstraintLayout) container;
      case 7:
        return (ConstraintLayout) binding;
      case 8:
        return (ConstraintLayout) container;
      case 9:
        return (ConstraintLayout) container;
      default:
        return (Toolbar) container;
    }
  }

  /**
   * Binds a view that is already inflated rather than inflating one. It checks five ids under it,
   * then makes the view itself the kind 7 root and keeps the LinearLayout found under the fourth
   * id as container.
   */
  public static MultiLayoutBinding bind(View view) {
    // i always holds the id currently being checked. When a lookup returns null, the code after
    // the labelled block reads i to name exactly that view.
    int i = 2131362408;
    // Breaking out of this block skips the return, so reaching the code after it always means one
    // lookup came back null.
    missingId: {
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362408);
      if (imageView == null) {
        break missingId;
      }

      i = 2131362409;
      ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362409);
      if (imageView2 == null) {
        break missingId;
      }

      i = 2131362433;
      ImageView confirm = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362433);
      if (confirm == null) {
        break missingId;
      }

      i = 2131363353;
      LinearLayout layMain = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363353);
      if (layMain == null) {
        break missingId;
      }

      i = 2131363377;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363377);
      if (title == null) {
        break missingId;
      }

      // This cast runs only after all five lookups succeed. A view that is not a ConstraintLayout
      // therefore fails with ClassCastException, not with the missing-id message.
      ConstraintLayout binding = (ConstraintLayout) view;
      return new MultiLayoutBinding(binding, layMain);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // the view. If the id were unknown to these resources, that call would throw instead.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with a null parent, so the root's own layout params from the layout file are not
   * applied and nothing is attached. It checks three ids, then nests a kind 10 toolbar instance
   * inside a kind 3 instance whose root is the inflated view.
   */
  public static MultiLayoutBinding inflateWithToolbar(LayoutInflater inflater) {
    View view = inflater.inflate(2131558459, null, false);
    int i = 2131361886;
    missingId: {
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361886);
      if (appBar == null) {
        break missingId;
      }

      i = 2131362153;
      FrameLayout frame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362153);
      if (frame == null) {
        break missingId;
      }

      i = 2131363121;
      View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363121);
      if (toolbarView == null) {
        break missingId;
      }

      // The toolbar is both the root and the wrapped view of the nested binding
      Toolbar toolbar = (Toolbar) toolbarView;
      // Kind 10 reaches getRoot's default branch, which casts container to Toolbar.
      MultiLayoutBinding toolbarBinding = new MultiLayoutBinding(10, toolbar, toolbar);
      // The inflated root must be a LinearLayout, because both this cast and getRoot for kind 3
      // require it.
      return new MultiLayoutBinding(3, (LinearLayout) view, toolbarBinding);
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates against container without attaching, so the parent supplies layout params but the
   * caller still has to add the view. It checks two outer ids, then a series of ids inside the
   * second one. The result is a kind 0 instance wrapping a CounterBinding built from that included
   * layout, miniTV and 1.
   */
  public static MultiLayoutBinding inflateTimer(LayoutInflater inflater,
      ViewGroup container) {
    View view = inflater.inflate(2131558428, container, false);
    int i = 2131362587;
    missingId: {
      View view2 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362587);
      if (view2 == null) {
        break missingId;
      }

      // BarBinding.bind runs on the first outer view before the second outer id is looked up. Any
      // exception it throws therefore surfaces ahead of a missing-id error for the second view.
      BarBinding.bind(view2);
      i = 2131362588;
      View view3 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362588);
      if (view3 == null) {
        break missingId;
      }

      // Views inside the included timer layout are reported against that layout
      int i1 = 2131362020;
      // Because the outer block encloses this one, a break here lands on the throw that uses
      // view3's resources and never on the outer throw.
      missingChildId: {
        Chronometer chronometer = (Chronometer) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362020);
        if (chronometer == null) {
          break missingChildId;
        }

        i1 = 2131362175;
        MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362175);
        if (card == null) {
          break missingChildId;
        }

        i1 = 2131362362;
        Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362362);
        if (guideline == null) {
          break missingChildId;
        }

        i1 = 2131362363;
        Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362363);
        if (guideline2 == null) {
          break missingChildId;
        }

        i1 = 2131362364;
        Guideline guideline3 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362364);
        if (guideline3 == null) {
          break missingChildId;
        }

        i1 = 2131362443;
        ImageView ibPlus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362443);
        if (ibPlus == null) {
          break missingChildId;
        }

        i1 = 2131362452;
        ImageView ibStop = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362452);
        if (ibStop == null) {
          break missingChildId;
        }

        i1 = 2131362458;
        ImageView ibToggle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362458);
        if (ibToggle == null) {
          break missingChildId;
        }

        i1 = 2131362829;
        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362829);
        if (progressBar == null) {
          break missingChildId;
        }

        // The included view is cast partway through the checks. If it is not a ConstraintLayout,
        // that fails before the remaining ids are looked up.
        ConstraintLayout layout = (ConstraintLayout) view3;
        i1 = 2131362846;
        ConstraintLayout time2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362846);
        if (time2 == null) {
          break missingChildId;
        }

        i1 = 2131363033;
        TextView mainTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363033);
        if (mainTV == null) {
          break missingChildId;
        }

        i1 = 2131363153;
        TextView miniTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363153);
        if (miniTV == null) {
          break missingChildId;
        }

        i1 = 2131363360;
        TextView subTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363360);
        if (subTV == null) {
          break missingChildId;
        }

        i1 = 2131363417;
        TextView tvReps = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363417);
        if (tvReps == null) {
          break missingChildId;
        }

        i1 = 2131363526;
        View view4 = androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363526);
        if (view4 == null) {
          break missingChildId;
        }

        // Only the included layout and miniTV reach the result. Every other lookup above still has
        // to succeed, because a null from any of them aborts with an exception.
        CounterBinding counterBinding = new CounterBinding(layout, miniTV, 1);
        // Kind 0 makes getRoot return the outer inflated view as a LinearLayout, which this cast
        // already requires.
        return new MultiLayoutBinding(0, (LinearLayout) view, counterBinding);
      }
      // Reached only by a break from the inner block. i1 then holds the first missing id inside
      // the included layout.
      String missingChildId = view3.getResources().getResourceName(i1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
    }
    // Reached only by a break from the outer block, when one of the two outer ids is missing.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Runs the same two-level check as inflateTimer on a different layout, but without the progress
   * bar id. The CounterBinding is given 2 instead of 1, and the result has kind 1.
   */
  public static MultiLayoutBinding inflateTimerCompact(LayoutInflater inflater,
      ViewGroup container) {
    View view = inflater.inflate(2131558430, container, false);
    int i = 2131362587;
    missingId: {
      View view2 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362587);
      if (view2 == null) {
        break missingId;
      }

      // As in inflateTimer, this runs on the first outer view before the second outer id is
      // checked.
      BarBinding.bind(view2);
      i = 2131362588;
      View view3 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362588);
      if (view3 == null) {
        break missingId;
      }

      // Views inside the included timer layout are reported against that layout
      int i1 = 2131362020;
      missingChildId: {
        Chronometer chronometer = (Chronometer) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362020);
        if (chronometer == null) {
          break missingChildId;
        }

        i1 = 2131362175;
        MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362175);
        if (card == null) {
          break missingChildId;
        }

        i1 = 2131362362;
        Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362362);
        if (guideline == null) {
          break missingChildId;
        }

        i1 = 2131362363;
        Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362363);
        if (guideline2 == null) {
          break missingChildId;
        }

        i1 = 2131362364;
        Guideline guideline3 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362364);
        if (guideline3 == null) {
          break missingChildId;
        }

        i1 = 2131362443;
        ImageView ibPlus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362443);
        if (ibPlus == null) {
          break missingChildId;
        }

        i1 = 2131362452;
        ImageView ibStop = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362452);
        if (ibStop == null) {
          break missingChildId;
        }

        i1 = 2131362458;
        ImageView ibToggle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362458);
        if (ibToggle == null) {
          break missingChildId;
        }

        // The cast comes before the later lookups, so a wrong root type for the included view
        // fails ahead of them.
        ConstraintLayout layout = (ConstraintLayout) view3;
        i1 = 2131362846;
        ConstraintLayout time2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362846);
        if (time2 == null) {
          break missingChildId;
        }

        i1 = 2131363033;
        TextView mainTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363033);
        if (mainTV == null) {
          break missingChildId;
        }

        i1 = 2131363153;
        TextView miniTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363153);
        if (miniTV == null) {
          break missingChildId;
        }

        i1 = 2131363360;
        TextView subTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363360);
        if (subTV == null) {
          break missingChildId;
        }

        i1 = 2131363417;
        TextView tvReps = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363417);
        if (tvReps == null) {
          break missingChildId;
        }

        i1 = 2131363526;
        View view4 = androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363526);
        if (view4 == null) {
          break missingChildId;
        }

        // As in inflateTimer, only the included layout and miniTV are carried into the
        // CounterBinding.
        CounterBinding counterBinding = new CounterBinding(layout, miniTV, 2);
        // Kind 1, like kind 0, makes getRoot return the outer view as a LinearLayout.
        return new MultiLayoutBinding(1, (LinearLayout) view, counterBinding);
      }
      String missingChildId = view3.getResources().getResourceName(i1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Runs the same two-level check on a third layout. It includes the progress bar id and extra
   * text ids, and wraps a StatsBinding in a kind 2 instance.
   */
  public static MultiLayoutBinding inflateTimerDetailed(LayoutInflater inflater,
      ViewGroup container) {
    View view = inflater.inflate(2131558432, container, false);
    int i = 2131362587;
    missingId: {
      View view2 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362587);
      if (view2 == null) {
        break missingId;
      }

      BarBinding.bind(view2);
      i = 2131362588;
      View view3 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362588);
      if (view3 == null) {
        break missingId;
      }

      // Views inside the included timer layout are reported against that layout
      int i1 = 2131362020;
      missingChildId: {
        Chronometer chronometer = (Chronometer) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362020);
        if (chronometer == null) {
          break missingChildId;
        }

        i1 = 2131362175;
        MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362175);
        if (card == null) {
          break missingChildId;
        }

        i1 = 2131362362;
        Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362362);
        if (guideline == null) {
          break missingChildId;
        }

        i1 = 2131362363;
        Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362363);
        if (guideline2 == null) {
          break missingChildId;
        }

        i1 = 2131362364;
        Guideline guideline3 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362364);
        if (guideline3 == null) {
          break missingChildId;
        }

        i1 = 2131362443;
        ImageView ibPlus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362443);
        if (ibPlus == null) {
          break missingChildId;
        }

        i1 = 2131362452;
        ImageView ibStop = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362452);
        if (ibStop == null) {
          break missingChildId;
        }

        i1 = 2131362458;
        ImageView ibToggle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362458);
        if (ibToggle == null) {
          break missingChildId;
        }

        i1 = 2131362829;
        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362829);
        if (progressBar == null) {
          break missingChildId;
        }

        // As in the other timer factories, the included view is cast before its remaining ids are
        // checked.
        ConstraintLayout layout = (ConstraintLayout) view3;
        i1 = 2131362846;
        ConstraintLayout time2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131362846);
        if (time2 == null) {
          break missingChildId;
        }

        i1 = 2131363033;
        TextView mainTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363033);
        if (mainTV == null) {
          break missingChildId;
        }

        i1 = 2131363213;
        TextView subTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363213);
        if (subTV == null) {
          break missingChildId;
        }

        i1 = 2131363360;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363360);
        if (textView == null) {
          break missingChildId;
        }

        i1 = 2131363379;
        TextView text2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363379);
        if (text2 == null) {
          break missingChildId;
        }

        i1 = 2131363417;
        TextView tvReps = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363417);
        if (tvReps == null) {
          break missingChildId;
        }

        i1 = 2131363444;
        // miniTV comes from a different id here than in the other two timer factories, so each
        // layout must define the id its own factory expects.
        TextView miniTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363444);
        if (miniTV == null) {
          break missingChildId;
        }

        i1 = 2131363526;
        View view4 = androidx.viewbinding.ViewBindings.findChildViewById(view3, 2131363526);
        if (view4 == null) {
          break missingChildId;
        }

        // The StatsBinding receives the included layout and three of the text views found above.
        // Their order follows the lookups for ids 2131363213, 2131363379 and 2131363444.
        StatsBinding statsBinding = new StatsBinding(layout, subTV, text2, miniTV);
        // Kind 2 makes getRoot return the outer view as a LinearLayout.
        return new MultiLayoutBinding(2, (LinearLayout) view, statsBinding);
      }
      String missingChildId = view3.getResources().getResourceName(i1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
