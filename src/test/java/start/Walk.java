package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.parking.AnalyticsParamsHelper;
import com.google.firebase.provider.FirebaseInitProvider;
import device.PlayServices;
import com.squareup.picasso.PicassoProvider;
import network.RetrofitBuilder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import server.ReplacementServer;
import util.StringUtils;

/**
 * Plays the device and the user for the start command and the tests: starts the launcher activity
 * against the replacement server, runs the main looper while the network answers, opens each
 * activity the app starts, hands a finished activity's result back to the one that asked for it,
 * and taps or types on the visible views (the top dialog first).
 */
public final class Walk {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final Deque<Integer> requestCodes = new ArrayDeque<>();
  /** The intents the app hands to other apps (no component of its own), in order. */
  public final List<Intent> handedOff = new ArrayList<>();

  /**
   * Points the app's base URL at the server, starts Firebase's and Picasso's providers, which
   * Robolectric skips, and installs the device's Google Play services (device.PlayServices), on
   * which the user has allowed the app the device's location and has Bluetooth on (a bike's lock
   * is device.BikeLock).
   */
  public Walk(ReplacementServer server) {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(RetrofitBuilder.PREFS, Context.MODE_PRIVATE).edit()
        .putString(RetrofitBuilder.PREF_BASE_URL, server.baseUrl()).commit();
    Robolectric.setupContentProvider(FirebaseInitProvider.class,
        context.getPackageName() + ".firebaseinitprovider");
    Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
    PlayServices.install(context);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
  }

  /** The device's GPS gets a fix at this place (device.FusedLocation hands it to the app). */
  public void locate(double latitude, double longitude) throws Exception {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setTime(System.currentTimeMillis());
    LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    shadowOf(manager).simulateLocation(fix);
    settle(1);
  }

  /** Opens the activity the manifest names as launcher and settles until it moves on. */
  public Activity launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
    launcher.setClassName(context, found.get(0).activityInfo.name);
    open(launcher, -1);
    Activity splash = current();
    settleUntil(() -> current() != splash, 10);
    return current();
  }

  public Activity current() {
    return stack.peek().get();
  }

  @SuppressWarnings("unchecked")
  private void open(Intent intent, int requestCode) throws ClassNotFoundException {
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      stack.clear();
      requestCodes.clear();
    }
    if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
      stack.pop();
      requestCodes.pop();
    } else if (!stack.isEmpty()) {
      stack.peek().pause();
    }
    // A shown window has the focus on a device; some screens show their dialogs only then.
    stack.push(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
    requestCodes.push(requestCode);
  }

  /** Runs the main looper for the given time, following the activities the app starts and ends. */
  public void settle(int seconds) throws Exception {
    settleUntil(() -> false, seconds);
  }

  /** Runs the main looper until [done] holds or the given seconds pass. */
  public void settleUntil(BooleanSupplier done, int seconds) throws Exception {
    long end = System.currentTimeMillis() + seconds * 1000L;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Activity top = current();
      ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && next.getComponent() == null) {
        handedOff.add(next);
      } else if (next != null) {
        boolean asked = forResult != null && forResult.intent == next;
        if (asked) {
          shadowOf(top).getNextStartedActivityForResult();
        }
        open(next, asked ? forResult.requestCode : -1);
      } else if (top.isFinishing() && stack.size() > 1) {
        ActivityController<? extends Activity> done1 = stack.pop();
        int requestCode = requestCodes.pop();
        if (requestCode >= 0) {
          ShadowActivity finished = shadowOf(done1.get());
          shadowOf(current()).receiveResult(done1.getIntent(), finished.getResultCode(),
              finished.getResultIntent());
        }
        stack.peek().resume().windowFocusChanged(true);
      }
      Thread.sleep(20);
    }
  }

  /** Another window (a system dialog, another app) covers the screen for a moment and goes away. */
  public void coverAndUncover() throws Exception {
    stack.peek().pause();
    settle(1);
    stack.peek().resume().windowFocusChanged(true);
    settle(1);
  }

  /** Runs one step, then lets the app settle for a second. */
  public void step(String step) throws Exception {
    run(step);
    settle(1);
  }

  /**
   * One step: {@code tap:ID_OR_TEXT}, {@code type:ID=TEXT}, {@code back}, {@code wait:SECONDS} or
   * {@code locate:LAT,LNG} (the device's GPS gets that fix, as {@link #locate} gives it).
   */
  public void run(String step) throws Exception {
    if (step.equals("back")) {
      current().onBackPressed();
    } else if (step.startsWith("locate:")) {
      String[] latLng = step.substring(7).split(",");
      locate(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
    } else if (step.startsWith("wait:")) {
      settle(Integer.parseInt(step.substring(5)));
    } else if (step.startsWith("tap:")) {
      // A touch on a view that takes no clicks goes to the nearest ancestor that does.
      View view = find(step.substring(4));
      // A touch on a row of a list goes to the list's item click, as a touch would.
      for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
        if (row.getParent() instanceof android.widget.AdapterView) {
          android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
          int position = list.getPositionForView(row);
          list.performItemClick(row, position, list.getItemIdAtPosition(position));
          return;
        }
      }
      while (!view.isClickable() && view.getParent() instanceof View) {
        view = (View) view.getParent();
      }
      view.performClick();
    } else if (step.startsWith("type:")) {
      String[] idAndText = step.substring(5).split("=", 2);
      ((TextView) find(idAndText[0])).setText(idAndText[1]);
    } else {
      throw new IllegalArgumentException("unknown step " + step);
    }
  }

  /** The dialogs shown over the current activity, the top one last. */
  public List<Dialog> dialogs() {
    List<Dialog> shown = new ArrayList<>();
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      Context context = dialog.getContext();
      while (context instanceof ContextWrapper && !(context instanceof Activity)) {
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (dialog.isShowing() && context == current()) {
        shown.add(dialog);
      }
    }
    return shown;
  }

  /** A request's form as the app's requests build it: the defaults, the fields and their checksum. */
  public static Map<String, String> form(String operation, Map<String, ?> fields) {
    Map<String, String> form = new HashMap<>();
    AnalyticsParamsHelper.putDefaults(operation, form);
    StringUtils.putChecksum(form, fields, form, "checksum");
    return form;
  }

  /** Whether a visible view has the given id name or text. */
  public boolean shows(String idOrText) {
    try {
      find(idOrText);
      return true;
    } catch (IllegalArgumentException none) {
      return false;
    }
  }

  /** The visible view whose id name or text is the given one, in the top dialog first. */
  public View find(String idOrText) {
    List<Dialog> dialogs = dialogs();
    for (int i = dialogs.size() - 1; i >= 0; i--) {
      View match = search(dialogs.get(i).getWindow().getDecorView(), idOrText);
      if (match != null) {
        return match;
      }
    }
    View match = search(current().getWindow().getDecorView(), idOrText);
    if (match == null) {
      throw new IllegalArgumentException("no visible view " + idOrText);
    }
    return match;
  }

  private static View search(View view, String idOrText) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (idOrText.equals(idName(view))
        || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View match = search(group.getChildAt(i), idOrText);
        if (match != null) {
          return match;
        }
      }
    }
    return null;
  }

  public static String idName(View view) {
    if (view.getId() == View.NO_ID) {
      return "";
    }
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException unnamed) {
      return String.valueOf(view.getId());
    }
  }
}
