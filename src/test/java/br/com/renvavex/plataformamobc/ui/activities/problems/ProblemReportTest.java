package br.com.renvavex.plataformamobc.ui.activities.problems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** A problem report from the inbox message that asks for it (ws37). */
@RunWith(RobolectricTestRunner.class)
public class ProblemReportTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void setUp() throws Exception {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    KnownUser.store(server);
    server.addInboxAction(KnownUser.PHONE, "Bicicletas", "Conte-nos o que aconteceu com a bicicleta", "REPORT_PROBLEM");

    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationUsage");
    walk.step("tap:Notifications");
    walk.step("tap:Conte-nos o que aconteceu com a bicicleta");
    walk.settleUntil(() -> walk.current() instanceof ProblemsActivity && walk.shows("Bicicleta"), 10);
    walk.step("tap:Bicicleta");
    walk.settleUntil(() -> walk.current() instanceof ReportProblemsActivity, 5);
    walk.step("type:descriptionInput=Pneu traseiro vazio");
    walk.step("tap:Pneu furado");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void aCompleteReportIsStoredOnTheServer() throws Exception {
    walk.step("type:problemInput=Roda traseira");
    walk.step("tap:btn_advance");
    walk.settleUntil(() -> walk.shows("Problema registrado"), 10);
    walk.step("tap:OK");
    walk.settleUntil(() -> walk.current() instanceof MessageActivity, 5);

    // The report screen closes on the confirmation: the user is back on the messages.
    assertTrue(walk.current() instanceof MessageActivity);
    List<Map<String, String>> reports = server.problemReports();
    assertEquals(1, reports.size());
    assertEquals("1", reports.get(0).get("listIssues"));
    assertEquals("Pneu traseiro vazio", reports.get(0).get("description"));
  }

  @Test
  public void aReportWithNoProblemChosenCannotBeSent() throws Exception {
    assertFalse(walk.find("btn_advance").isEnabled());
    walk.step("tap:btn_advance");
    walk.settle(2);

    assertTrue(walk.current() instanceof ReportProblemsActivity);
    assertTrue(server.problemReports().isEmpty());
  }
}
