package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.ReplacementServer;

/**
 * The README's start command: runs the app from its launcher activity against the replacement
 * server on this machine ({@link Walk}), prints the screen it shows (the activity, its dialogs, the
 * visible texts and controls with their ids, the last toast) and saves a PNG of it. Not one of the
 * tests: the README's start command runs it by name, with an optional list of steps in -Dsteps,
 * separated by ';': {@code tap:ID_OR_TEXT}, {@code type:ID=TEXT}, {@code back}, {@code wait:SECONDS},
 * {@code locate:LAT,LNG} (the device's GPS gets that fix);
 * {@code $code} in a step stands for the last code the server sent by SMS or e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  private final File screens = new File("target/screens");
  private int shot;

  @Test
  public void start() throws Exception {
    ReplacementServer server = ReplacementServer.start(0);
    try {
      Walk walk = new Walk(server);
      walk.launch();
      walk.settle(2);
      print(walk, "start");
      String steps = System.getProperty("steps", "");
      for (String step : steps.split(";")) {
        if (!step.trim().isEmpty()) {
          walk.run(step.trim().replace("$code", String.valueOf(server.lastCodeSent())));
          walk.settle(2);
          print(walk, step.trim());
        }
      }
    } finally {
      server.stop();
    }
  }

  private void print(Walk walk, String step) throws Exception {
    Activity activity = walk.current();
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + step + ": " + activity.getClass().getName());
    describe(root, "");
    for (Dialog dialog : walk.dialogs()) {
      System.out.println("dialog:");
      describe(dialog.getWindow().getDecorView(), "  ");
    }
    if (ShadowToast.getLatestToast() != null) {
      System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }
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
    String id = Walk.idName(view);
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
