package br.com.renvavex.plataformamobc.ui.activities.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import app.camera.DeferredStarter;
import app.client.KmlRenderer;
import app.strings.StringDecoder;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/**
 * The identity check's face stage, started as the capture screen starts it once the document is
 * taken: the wrapper asks the backend for a token, then stops where the engine's streaming URL is a
 * hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessStageTest {
  private ReplacementServer server;
  private Walk walk;
  private String selfieToken;
  private final AtomicReference<Throwable> stop = new AtomicReference<>();
  private Thread.UncaughtExceptionHandler before;

  @Before
  public void startTheServer() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    KnownUser.store(server);
    selfieToken = server.requireSelfie(KnownUser.PHONE);
    // The wrapper's backend (the document-check backend) is served beside the app's server.
    KmlRenderer.setBaseUrl(server.baseUrl());
    before = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> stop.set(e));
  }

  @After
  public void stopTheServer() {
    Thread.setDefaultUncaughtExceptionHandler(before);
    server.stop();
  }

  /** From the launcher to the capture screen, then its face stage, as after a taken document. */
  private DorleMexActivity startTheFaceStage() throws Exception {
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationBike");
    walk.step("tap:Map card buy pass");
    walk.settle(1);
    assertTrue(walk.current() instanceof SelfieActivity);
    walk.step("tap:Começar");
    DorleMexActivity screen = (DorleMexActivity) walk.current();
    screen.setDocumentDetectorResult(new DocumentDetectorResult(2));
    screen.runOnUiThread(screen::startFaceLiveness);
    return screen;
  }

  @Test
  public void theFaceStageGetsItsTokenAndStopsAtTheHiddenStreamingUrl() throws Exception {
    DorleMexActivity screen = startTheFaceStage();
    walk.settleUntil(() -> stop.get() != null, 10);

    List<Map<String, String>> asked = server.livenessTokenRequests();
    assertEquals(1, asked.size());
    assertEquals(selfieToken, asked.get(0).get("authorization"));
    assertEquals("52998224725", asked.get(0).get("userId"));
    assertEquals("3", asked.get(0).get("flowType"));

    // With the token, kind 7 decodes the streaming URL over StringDecoder's empty tables.
    Throwable thrown = stop.get();
    assertTrue(thrown instanceof StringIndexOutOfBoundsException);
    StackTraceElement[] at = thrown.getStackTrace();
    int decoder = 0;
    while (!at[decoder].getClassName().equals(StringDecoder.class.getName())) {
      decoder++;
    }
    assertEquals(DeferredStarter.class.getName(), at[decoder + 1].getClassName());

    // The engine is never launched: the user stays on the loading views of the capture screen.
    assertTrue(walk.current() == screen);
    assertEquals(View.VISIBLE, screen.getProgressBar().getVisibility());
    assertEquals(View.VISIBLE, screen.getContentLayout().getVisibility());
    assertNull(screen.getSignedResponse());
  }

  @Test
  public void aRefusedTokenEndsTheStageWithTheBackendsMessage() throws Exception {
    server.refuseLivenessToken(KnownUser.PHONE, "Limite de tentativas atingido.");
    DorleMexActivity screen = startTheFaceStage();
    walk.settleUntil(() -> screen.getProgressBar().getVisibility() == View.INVISIBLE, 10);

    assertEquals(1, server.livenessTokenRequests().size());
    assertEquals(View.INVISIBLE, screen.getProgressBar().getVisibility());
    assertEquals(View.INVISIBLE, screen.getContentLayout().getVisibility());
    walk.settle(1);
    ShadowLog.LogItem error = null;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FaceLivenessResult")) {
      if (item.type == Log.DEBUG && item.msg.startsWith("Error: ")) {
        error = item;
      }
    }
    assertNotNull(error);
    assertTrue(error.msg, error.msg.contains("Limite de tentativas atingido."));
    assertNull(screen.getSignedResponse());
    assertNull(stop.get());
  }
}
