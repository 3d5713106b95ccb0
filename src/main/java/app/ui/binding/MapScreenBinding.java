package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import br.com.renvavex.plataformamobc.R;

/**
 * Holds the views of the home map screen (fragment_maps): the map container, the card pager of
 * vehicles and tickets, the station pager, the map buttons and the loading indicator.
 */
public final class MapScreenBinding implements ViewBinding {
  public final FrameLayout root;

  public final ViewPager viewPager;

  public final ViewPager stationPager;

  public final FloatingActionButton locationButton;

  public final FloatingActionButton routeButton;

  public final FloatingActionButton trajectoryButton;

  public final FloatingActionButton stationsButton;

  public final FloatingActionButton creditsButton;

  public final ProgressBar statusView;

  public MapScreenBinding(final FrameLayout root, final ViewPager viewPager,
      final ViewPager stationPager, final FloatingActionButton locationButton,
      final FloatingActionButton routeButton, final FloatingActionButton trajectoryButton,
      final FloatingActionButton stationsButton, final FloatingActionButton creditsButton,
      final ProgressBar statusView) {
    this.root = root;
    this.viewPager = viewPager;
    this.stationPager = stationPager;
    this.locationButton = locationButton;
    this.routeButton = routeButton;
    this.trajectoryButton = trajectoryButton;
    this.stationsButton = stationsButton;
    this.creditsButton = creditsButton;
    this.statusView = statusView;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /** Inflated with attachToRoot false: the fragment returns getRoot() from onCreateView. */
  public static MapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.fragment_maps, parent, false);
    return new MapScreenBinding((FrameLayout) view,
        (ViewPager) view.findViewById(R.id.mapCardPager),
        (ViewPager) view.findViewById(R.id.stationPager),
        (FloatingActionButton) view.findViewById(R.id.locationButton),
        (FloatingActionButton) view.findViewById(R.id.routeButton),
        (FloatingActionButton) view.findViewById(R.id.trajectoryButton),
        (FloatingActionButton) view.findViewById(R.id.stationsButton),
        (FloatingActionButton) view.findViewById(R.id.creditsButton),
        (ProgressBar) view.findViewById(R.id.statusView));
  }
}
