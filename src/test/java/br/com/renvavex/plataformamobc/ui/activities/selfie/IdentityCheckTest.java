package br.com.renvavex.plataformamobc.ui.activities.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;
import app.strings.StringDecoder;
import com.dorlemex.documentdetector.input.DocumentDetector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The identity check, which the pass purchase opens for a user the server asks it of: the capture screen's documents, "no document", the document capture. */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void startTheServer() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    KnownUser.store(server);
    server.requireSelfie(KnownUser.PHONE);
  }

  @After
  public void stopTheServer() {
    server.stop();
  }

  /** From the launcher to the capture screen's list of documents (the pass purchase opens the check). */
  private void openTheDocuments() throws Exception {
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationBike");
    walk.step("tap:Map card buy pass");
    walk.settle(1);
    // The purchase screen refreshes the user, whom the server asks for the check.
    assertTrue(walk.current() instanceof SelfieActivity);
    walk.step("tap:Começar");
    assertTrue(walk.current() instanceof DorleMexActivity);
    walk.step("tap:Fotografar documento");
    assertTrue(walk.shows("Qual documento você vai fotografar?"));
  }

  @Test
  public void noDocumentTellsTheServerAndShowsItsAnswer() throws Exception {
    openTheDocuments();
    walk.step("tap:othersText");
    walk.settleUntil(() -> walk.current() instanceof NoDocumentActivity, 10);

    assertEquals("Cadastro em análise", ((TextView) walk.find("emptyView")).getText().toString());
    assertEquals("Seu cadastro seguirá sem documento.", ((TextView) walk.find("title")).getText().toString());
  }

  /**
   * The capture stops where the document detector is configured: its builder decodes a hidden
   * string (the upload label) over StringDecoder's empty tables, which throws; the detector's
   * screen is never opened and the documents stay shown.
   */
  @Test
  public void theDocumentCaptureStopsAtTheDetectorsHiddenStrings() throws Exception {
    openTheDocuments();
    walk.step("tap:RG");
    assertTrue(walk.find("fragment_documents_button").isEnabled());
    try {
      walk.run("tap:fragment_documents_button");
      fail("the detector's builder decoded its hidden string");
    } catch (StringIndexOutOfBoundsException stop) {
      StackTraceElement[] at = stop.getStackTrace();
      int decoder = 0;
      while (!at[decoder].getClassName().equals(StringDecoder.class.getName())) {
        decoder++;
      }
      assertEquals(DocumentDetector.Builder.class.getName(), at[decoder + 1].getClassName());
      assertEquals("<init>", at[decoder + 1].getMethodName());
    }
    walk.settle(1);
    assertTrue(walk.current() instanceof DorleMexActivity);
    assertNull(((DorleMexActivity) walk.current()).getDocumentDetector());
    assertTrue(walk.shows("Qual documento você vai fotografar?"));
  }
}
