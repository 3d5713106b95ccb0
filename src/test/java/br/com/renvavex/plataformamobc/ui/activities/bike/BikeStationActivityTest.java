package br.com.renvavex.plataformamobc.ui.activities.bike;

import static org.junit.Assert.assertTrue;

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The Bike tab's station list, from the start: the server's stations, one picked shows its card on the map. */
@RunWith(RobolectricTestRunner.class)
public class BikeStationActivityTest {
  private static final String PHONE = KnownUser.PHONE;
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void startTheServer() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
  }

  @After
  public void stopTheServer() {
    server.stop();
  }

  @Test
  public void aStationPickedFromTheListShowsItsCardOnTheMap() throws Exception {
    KnownUser.signUp(server);
    walk.launch();
    walk.run("tap:btnBegin");
    walk.settle(1);
    walk.run("type:tieditTelefone=" + PHONE);
    walk.run("type:tieSenha=segredo1");
    walk.run("tap:statusText");
    walk.run("tap:btLogin");
    walk.settleUntil(() -> walk.current() instanceof MainActivity, 10);
    walk.run("tap:NavigationBike");
    walk.settle(1);
    walk.run("tap:stationsButton");
    walk.settleUntil(() -> walk.current() instanceof BikeStationActivity && walk.shows("Savassi"), 10);
    assertTrue(walk.shows("Praça Sete"));

    walk.run("tap:Praça da Liberdade");
    walk.settleUntil(() -> walk.current() instanceof MainActivity && walk.shows("Praça da Liberdade"), 10);
    assertTrue(walk.current() instanceof MainActivity);
    assertTrue(walk.shows("Praça da Liberdade, Funcionários"));
  }
}
