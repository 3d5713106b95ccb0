package br.com.renvavex.plataformamobc.ui.activities.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import app.model.request.TicketRequest;
import app.model.request.TicketsApi;
import app.parking.IntentExtras;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.data.models.Ticket;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import device.BikeLock;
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

  /**
   * From the pass card's unlock, types the code and settles until the screen closes, three seconds
   * at most. Without the camera (both permission requests declined) the app starts no Bluetooth.
   */
  private QrCodeActivity typeTheCode(String code, boolean cameraAllowed) throws Exception {
    if (cameraAllowed) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
          Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationBike");
    walk.step("tap:Map card unlock");
    assertTrue(walk.current() instanceof QrCodeActivity);
    QrCodeActivity qr = (QrCodeActivity) walk.current();
    if (!cameraAllowed) {
      walk.step("tap:Cancel");
    }
    walk.step("tap:qr_manual_button");
    walk.step("type:etInput=" + code);
    walk.run("tap:OK");
    walk.settleUntil(qr::isFinishing, 3);
    return qr;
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
    // Bike 1001's lock as stubs/server/data/bikes.json has it.
    BikeLock lock = BikeLock.place("C0:00:00:00:10:01", "111001");
    QrCodeActivity qr = typeTheCode("1001", true);

    // The screen closed through the lock's unlock (onUnlockSuccess), not the release's own close.
    assertTrue(qr.isFinishing());
    assertEquals(qr.getString(R.string.result_continues_activity),
        shadowOf(qr).getResultIntent().getStringExtra(IntentExtras.RESULT_MESSAGE));
    assertEquals(List.of("111001"), lock.written());
    assertTrue(lock.isOpen());
    walk.settle(2);
    assertTrue(walk.current() instanceof MainActivity);
    Ticket pass = ticketsOnTheServer().get(0);
    assertEquals("TRIP", pass.getStatus().getType());
    assertEquals(Long.valueOf(1001), pass.getStatus().getBikeNumber());
  }

  @Test
  public void anUnknownCodeShowsTheServersMessageAndStays() throws Exception {
    typeTheCode("999999", false);

    assertTrue(walk.current() instanceof QrCodeActivity);
    assertTrue(walk.shows("QR code inválido"));
    assertTrue(walk.shows("Bicicleta não encontrada para este código."));
  }
}
