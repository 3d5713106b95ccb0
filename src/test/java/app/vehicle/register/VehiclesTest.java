package app.vehicle.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The user's vehicles from the Park tab's register card: adding with the plate typed twice, and removing. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void setUp() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void aVehicleAddedFromTheRegisterCardGetsItsOwnCard() throws Exception {
    KnownUser.store(server);
    openRegistration();
    add("ABC1D23", "ABC1D23");
    walk.run("tap:NavigationPark");
    walk.settle(2);

    assertTrue(parkCardTitles().contains("ABC-1D23"));
  }

  @Test
  public void platesThatDifferSendNothing() throws Exception {
    KnownUser.store(server);
    openRegistration();
    add("ABC1D23", "ABC1D24");

    assertTrue(walk.find("editTextPlacaLetras") != null);
    assertEquals(((TextView) walk.find("editTextPlacaLetras")).getContext().getString(br.com.renvavex.plataformamobc.R.string.vehicle_plates_differ),
        ShadowToast.getTextOfLatestToast());
    walk.run("tap:NavigationPark");
    walk.settle(2);
    assertFalse(parkCardTitles().contains("ABC-1D23"));
  }

  @Test
  public void aVehicleRemovedFromItsDetailsLosesItsCard() throws Exception {
    KnownUser.addVehicle(KnownUser.store(server), "ABC1D23");
    openRegistration();
    for (String step : "tap:menuButton;tap:secondButton;tap:NavigationPark".split(";")) {
      walk.run(step);
      walk.settle(2);
    }

    assertFalse(parkCardTitles().contains("ABC-1D23"));
  }

  /** From the start with a stored user: the Park tab's last card, register, opens the vehicle tabs. */
  private void openRegistration() throws Exception {
    walk.launch();
    walk.settle(2);
    for (String step : "tap:NavigationPark;tap:Map card register".split(";")) {
      walk.run(step);
      walk.settle(2);
    }
  }

  private void add(String plate, String confirmation) throws Exception {
    for (String step : ("tap:Title add vehicle;tap:vehicle_type_adapter_text_view;type:editTextPlacaLetras=" + plate
        + ";type:editTextPlacaLetrasConfirm=" + confirmation + ";tap:btNewVehicle").split(";")) {
      walk.run(step);
      walk.settle(2);
    }
  }

  private String parkCardTitles() {
    StringBuilder titles = new StringBuilder();
    collect(walk.current().getWindow().getDecorView(), titles);
    return titles.toString();
  }

  private static void collect(View view, StringBuilder titles) {
    if ("cardTitle".equals(Walk.idName(view))) {
      titles.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        collect(((android.view.ViewGroup) view).getChildAt(i), titles);
      }
    }
  }
}
