package navigation;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryDetailActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity;
import java.util.HashMap;
import java.util.Map;
import network.RetrofitBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;
import vehicle.VehicleApi;

/** The Usage tab's irregularity notices and their history, each with its details. */
@RunWith(RobolectricTestRunner.class)
public class IrregularityScreensTest {
  private ReplacementServer server;
  private Walk walk;
  private String token;

  @Before
  public void setUp() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    token = KnownUser.store(server);
    KnownUser.addVehicle(token, "ABC1D23");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** The Usage tab's rows below the screen's end, scrolled into view as a swipe does. */
  private void openUsageRow(String row) throws Exception {
    walk.step("tap:NavigationUsage");
    android.view.View rows = walk.find("text");
    while (!(rows instanceof RecyclerView)) {
      rows = (android.view.View) rows.getParent();
    }
    ((RecyclerView) rows).scrollToPosition(((RecyclerView) rows).getAdapter().getItemCount() - 1);
    walk.settle(1);
    walk.step("tap:" + row);
  }

  @Test
  public void anOpenIrregularityIsListedAndOpensItsDetail() throws Exception {
    server.addIrregularity("ABC1D23", 12.5, "Rua A");

    walk.launch();
    walk.settleUntil(() -> walk.shows("tvDenyButton"), 10);
    walk.step("tap:tvDenyButton");
    openUsageRow("Irregularity notices");
    walk.settleUntil(() -> walk.current() instanceof IrregularityNewActivity && walk.shows("ABC-1D23"), 10);
    assertTrue(walk.shows("R$ 12,50"));
    walk.step("tap:ABC-1D23");
    walk.settleUntil(() -> walk.current() instanceof IrregularityNewDetailActivity && walk.shows("ABC-1D23"), 10);

    assertTrue(walk.current() instanceof IrregularityNewDetailActivity);
    assertTrue(walk.shows("ABC-1D23"));
  }

  @Test
  public void aPaidIrregularityStaysInTheHistoryWithItsDetails() throws Exception {
    String irregularity = server.addIrregularity("ABC1D23", 12.5, "Rua A");
    VehicleApi api = new RetrofitBuilder(RuntimeEnvironment.getApplication()).build().create(VehicleApi.class);
    KnownUser.credit(server, token, 20);
    Map<String, String> pay = new HashMap<>();
    pay.put("userToken", token);
    pay.put("irregularityToken", irregularity);
    api.fetchVehicle(Walk.form("ws43", pay)).blockingFirst();

    walk.launch();
    walk.settle(2);
    openUsageRow("Irregularity history");
    walk.settleUntil(() -> walk.current() instanceof IrregularityHistoryActivity && walk.shows("ABC1D23"), 10);
    walk.step("tap:ABC1D23");
    walk.settleUntil(() -> walk.current() instanceof IrregularityHistoryDetailActivity && walk.shows("Rua A"), 10);

    assertTrue(walk.shows("PAGO"));
    assertTrue(walk.shows("Rua A"));
  }
}
