package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import br.com.renvavex.plataformamobc.data.models.BikeStation;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import com.google.android.gms.maps.model.LatLng;
import device.MapModule;
import device.MapModule.GoogleMapState;
import device.MapModule.Shape;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The home map of the Park and Bike tabs, drawn by the device's map (device.MapModule). */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void setUp() throws Exception {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    MapModule.maps.clear();
    KnownUser.store(server);
    walk.launch();
    walk.settleUntil(() -> walk.current() instanceof MainActivity, 10);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void theParkTabDrawsTheServersParkingZones() throws Exception {
    walk.settleUntil(() -> zone() != null, 10);

    @SuppressWarnings("unchecked")
    List<LatLng> points = (List<LatLng>) zone().position();
    assertEquals(new LatLng(-19.916, -43.942), points.get(0));
    assertEquals(5, points.size());
  }

  @Test
  public void aMessageTheServerSendsWithTheMapIsShownUntilTheUserClosesIt() throws Exception {
    server.addMapMessage(KnownUser.PHONE, "Aviso", "Obras na Praça Sete.");
    walk.step("tap:NavigationBike");
    assertTrue(walk.shows("Obras na Praça Sete."));

    walk.step("tap:Text key ok");
    assertEquals(0, server.openMapMessages(KnownUser.PHONE));
    walk.step("tap:NavigationPark");
    assertTrue(!walk.shows("Obras na Praça Sete."));
  }

  @Test
  public void aStationMarkerShowsItsCardAndTheWalkingRouteAndNavigationLeadThere() throws Exception {
    walk.run("tap:NavigationBike");
    walk.settleUntil(() -> station("Savassi") != null, 10);
    assertNotNull(station("Praça Sete"));

    // The user taps the Savassi station's marker: its card comes up.
    GoogleMapState map = MapModule.lastMap();
    map.clickMarker(station("Savassi"));
    walk.settleUntil(() -> walk.shows("Praça Diogo de Vasconcelos, Savassi"), 10);
    assertTrue(walk.shows("Praça Diogo de Vasconcelos, Savassi"));

    // With the device's position known, the route button draws the walking route the server returns.
    walk.locate(-19.9191, -43.9386);
    walk.run("tap:routeButton");
    walk.settleUntil(() -> !map.polylines.isEmpty(), 10);
    @SuppressWarnings("unchecked")
    List<LatLng> route = (List<LatLng>) map.polylines.get(0).position();
    assertEquals(-19.9191, route.get(0).latitude, 1e-5);
    assertEquals(-43.9386, route.get(0).longitude, 1e-5);
    assertEquals(-19.938, route.get(route.size() - 1).latitude, 1e-5);
    assertEquals(-43.934, route.get(route.size() - 1).longitude, 1e-5);

    // The trajectory button hands the trip to Google Maps' navigation.
    walk.run("tap:trajectoryButton");
    walk.settle(1);
    walk.run("tap:Press l accept");
    walk.settleUntil(() -> !walk.handedOff.isEmpty(), 5);
    Intent navigation = walk.handedOff.get(walk.handedOff.size() - 1);
    assertEquals("google.navigation:q=-19.938,-43.934", navigation.getDataString());
    assertEquals("com.google.android.apps.maps", navigation.getPackage());
  }

  @Test
  public void afterTheAppComesBackTheMapFollowsTheDevicesPositionAgain() throws Exception {
    walk.settleUntil(() -> zone() != null, 10);
    walk.locate(-19.916, -43.942);
    walk.settle(1);
    walk.coverAndUncover();

    walk.locate(-19.9191, -43.9386);
    walk.settle(1);
    MapScreenFragment map = null;
    for (Fragment fragment : ((MainActivity) walk.current()).getSupportFragmentManager().getFragments()) {
      if (fragment instanceof MapScreenFragment) map = (MapScreenFragment) fragment;
    }
    assertEquals(new LatLng(-19.9191, -43.9386), map.getUserLatLng());
  }

  private Shape zone() {
    GoogleMapState map = MapModule.lastMap();
    return map == null || map.polygons.isEmpty() ? null : map.polygons.get(0);
  }

  private Shape station(String name) {
    GoogleMapState map = MapModule.lastMap();
    if (map == null) return null;
    for (Shape marker : map.markers) {
      if (marker.tag() instanceof BikeStation && name.equals(((BikeStation) marker.tag()).getName())) return marker;
    }
    return null;
  }
}
