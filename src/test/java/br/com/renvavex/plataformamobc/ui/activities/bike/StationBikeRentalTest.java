package br.com.renvavex.plataformamobc.ui.activities.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import app.request.HistoryApi;
import br.com.renvavex.plataformamobc.data.models.UsageHistory;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

/** A station bike from the Bike tab's station list: reserve it, unlock it on the ticket screen, dock it. */
@RunWith(RobolectricTestRunner.class)
public class StationBikeRentalTest {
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

  private void reserveTheFirstBikeAtPracaDaLiberdade() throws Exception {
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationBike");
    walk.step("tap:stationsButton");
    walk.settleUntil(() -> walk.shows("Praça da Liberdade"), 10);
    walk.step("tap:Praça da Liberdade");
    walk.settleUntil(() -> walk.current() instanceof MainActivity && walk.shows("Map card withdraw"), 10);
    walk.step("tap:Map card withdraw");
    assertTrue(walk.current() instanceof ChooseBikeActivity);
    walk.step("tap:activity_choose_bike_button");
    walk.step("tap:Str continue");
    walk.settleUntil(() -> walk.shows("Do you want to take this bike?"), 5);
    walk.step("tap:Ok");
    walk.settleUntil(() -> walk.current() instanceof SubTabTicketActivity && walk.shows("locationDefense"), 10);
  }

  private List<UsageHistory> usageHistory() {
    Context context = RuntimeEnvironment.getApplication();
    AppPreferenceHelper prefs = new AppPreferenceHelper(context);
    Map<String, String> fields = new HashMap<>();
    fields.put("imei", prefs.getIMEI());
    fields.put("userToken", prefs.getUserToken());
    fields.put("globalId", prefs.getUser().getGlobalId());
    fields.put("filter", "");
    HistoryApi api = new RetrofitBuilder(context).build().create(HistoryApi.class);
    return api.getHistory(Walk.form("ws7", fields)).blockingFirst().getResponse().getUsageHistory();
  }

  @Test
  public void aReservedBikeIsUnlockedOnTheTicketScreenAndItsTripEndsAtTheDock() throws Exception {
    reserveTheFirstBikeAtPracaDaLiberdade();
    assertTrue(walk.current() instanceof SubTabTicketActivity);
    assertTrue(walk.shows("2 - Praça da Liberdade"));
    String bike = ((TextView) walk.find("reservedVehicle")).getText().toString();

    walk.step("tap:locationDefense");
    walk.step("tap:Continue");
    walk.settleUntil(() -> walk.shows("tripVehicle"), 10);
    assertEquals(bike, ((TextView) walk.find("tripVehicle")).getText().toString());

    assertTrue(server.dockBike(Long.parseLong(bike), 1));
    List<UsageHistory> trips = usageHistory();
    assertEquals(1, trips.size());
    assertEquals(bike, trips.get(0).getBikeNumber());
  }

  @Test
  public void aCancelledReservationLeavesThePassFreeForAnotherBike() throws Exception {
    reserveTheFirstBikeAtPracaDaLiberdade();

    walk.step("tap:buttonReleaseVehicle");
    walk.step("tap:Continue");
    walk.settleUntil(() -> walk.shows("availableView"), 10);

    assertTrue(walk.shows("availableView"));
    assertTrue(walk.shows("buttonReserve"));
  }
}
