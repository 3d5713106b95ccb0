package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import com.google.firebase.provider.FirebaseInitProvider;
import network.RetrofitBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import server.ReplacementServer;

/**
 * Starts the app in Robolectric from its launcher activity against the replacement server on this
 * machine, prints each screen it shows (activity, visible texts and controls with their ids) and
 * saves a PNG of it. Not one of the tests: the README's start command runs it by name, with an
 * optional list of steps in -Dsteps, separated by ';':
 * {@code tap:ID_OR_TEXT}, {@code type:ID=TEXT}, {@code back}, {@code wait:SECONDS}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  private final File screens = new File("target/screens");
  private ActivityController<? extends Activity> current;
  private int shot;

  @Test
  public void start() throws Exception {
    ReplacementServer server = ReplacementServer.start(0);
    try {
      Context context = RuntimeEnvironment.getApplication();
      context.getSharedPreferences(RetrofitBuilder.PREFS, Context.MODE_PRIVATE).edit()
          .putString(RetrofitBuilder.PREF_BASE_URL, server.baseUrl()).commit();
      // Robolectric installs no provider of the manifest; Firebase's starts the default app.
      Robolectric.setupContentProvider(FirebaseInitProvider.class,
          context.getPackageName() + ".firebaseinitprovider");
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(context.getPackageName());
      List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
      launcher.setClassName(context, found.get(0).activityInfo.name);
      open(launcher);
      settle(3);
      print("start");
      String steps = System.getProperty("steps", "");
      for (String step : steps.split(";")) {
        if (!step.trim().isEmpty()) {
          run(step.trim());
          settle(2);
          print(step.trim());
        }
      }
    } finally {
      server.stop();
    }
  }

  @SuppressWarnings("unchecked")
  private void open(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    current = Robolectric.buildActivity(type, intent).setup();
  }

  /** Runs the main looper while the network answers, and follows each activity the app starts. */
  private void settle(int seconds) throws Exception {
    long end = System.currentTimeMillis() + seconds * 1000L;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        open(next);
      }
      Thread.sleep(50);
    }
  }

  private void run(String step) throws Exception {
    Activity activity = current.get();
    View root = activity.getWindow().getDecorView();
    if (step.equals("back")) {
      activity.onBackPressed();
    } else if (step.startsWith("wait:")) {
      settle(Integer.parseInt(step.substring(5)));
    } else if (step.startsWith("tap:")) {
      find(root, step.substring(4)).performClick();
    } else if (step.startsWith("type:")) {
      String[] idAndText = step.substring(5).split("=", 2);
      ((TextView) find(root, idAndText[0])).setText(idAndText[1]);
    } else {
      throw new IllegalArgumentException("unknown step " + step);
    }
  }

  /** The visible view whose id name or text is the given one. */
  private View find(View view, String idOrText) {
    if (view.getVisibility() == View.VISIBLE && (idOrText.equals(idName(view))
        || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText()))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View match = find(group.getChildAt(i), idOrText);
        if (match != null) {
          return match;
        }
      }
    }
    if (view == current.get().getWindow().getDecorView()) {
      throw new IllegalArgumentException("no visible view " + idOrText);
    }
    return null;
  }

  private static String idName(View view) {
    if (view.getId() == View.NO_ID) {
      return "";
    }
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException unnamed) {
      return String.valueOf(view.getId());
    }
  }

  private void print(String step) throws Exception {
    Activity activity = current.get();
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + step + ": " + activity.getClass().getName());
    describe(root, "");
    screens.mkdirs();
    File png = new File(screens, String.format("%02d.png", shot++));
    int width = Math.max(root.getWidth(), 1);
    int height = Math.max(root.getHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + png.getAbsolutePath());
  }

  private static void describe(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = idName(view);
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    if (!id.isEmpty() || !text.isEmpty() || view.isClickable()) {
      System.out.println(indent + view.getClass().getSimpleName()
          + (id.isEmpty() ? "" : " #" + id) + text + (view.isClickable() ? " [tap]" : ""));
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        describe(group.getChildAt(i), indent + "  ");
      }
    }
  }
}
