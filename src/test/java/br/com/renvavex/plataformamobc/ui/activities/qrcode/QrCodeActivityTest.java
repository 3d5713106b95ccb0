package br.com.renvavex.plataformamobc.ui.activities.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.model.request.TicketRequest;
import app.model.request.TicketsApi;
import br.com.renvavex.plataformamobc.data.models.Ticket;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import java.util.List;
import network.RetrofitBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import preferences.AppPreferenceHelper;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** Unlocking a bike by typing its QR code, from the Bike tab's pass card. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void startTheServer() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    KnownUser.store(server);
    server.addPass(KnownUser.PHONE, "BIKE-DAY");
  }

  @After
  public void stopTheServer() {
    server.stop();
  }

  /** From the pass card's unlock, without the camera (both permission requests declined), types the code. */
  private void typeTheCode(String code) throws Exception {
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationBike");
    walk.step("tap:Map card unlock");
    assertTrue(walk.current() instanceof QrCodeActivity);
    walk.step("tap:Cancel");
    walk.step("tap:Cancel");
    walk.step("tap:qr_manual_button");
    walk.step("type:etInput=" + code);
    walk.step("tap:OK");
    walk.settle(2);
  }

  private List<Ticket> ticketsOnTheServer() {
    Context context = RuntimeEnvironment.getApplication();
    AppPreferenceHelper prefs = new AppPreferenceHelper(context);
    TicketRequest request = new TicketRequest(prefs.getIMEI(), prefs.getUserToken(), prefs.getUser().getGlobalId(), "");
    TicketsApi api = new RetrofitBuilder(context).build().create(TicketsApi.class);
    return api.getTickets(Walk.form("", request.getValues())).blockingFirst().getResponse().getTickets();
  }

  @Test
  public void aTypedCodeReleasesThatBikeForThePassesTrip() throws Exception {
    typeTheCode("1001");

    assertTrue(walk.current() instanceof MainActivity);
    Ticket pass = ticketsOnTheServer().get(0);
    assertEquals("TRIP", pass.getStatus().getType());
    assertEquals(Long.valueOf(1001), pass.getStatus().getBikeNumber());
  }

  @Test
  public void anUnknownCodeShowsTheServersMessageAndStays() throws Exception {
    typeTheCode("999999");

    assertTrue(walk.current() instanceof QrCodeActivity);
    assertTrue(walk.shows("QR code inválido"));
    assertTrue(walk.shows("Bicicleta não encontrada para este código."));
  }
}
