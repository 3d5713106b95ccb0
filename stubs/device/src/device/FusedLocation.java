package device;

import android.app.Activity;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the fused location provider of Google Play services on the device (a Robolectric
 * shadow of LocationServices, named in robolectric.properties). Its client takes the device's GPS
 * fixes from Android's LocationManager, which Robolectric's ShadowLocationManager feeds
 * (simulateLocation). It answers the calls the app makes: the last location, updates to a
 * LocationCallback on a looper, and their removal.
 */
@Implements(LocationServices.class)
public class FusedLocation {

  @Implementation
  protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return client(activity);
  }

  @Implementation
  protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return client(context);
  }

  private static FusedLocationProviderClient client(Context context) {
    LocationManager manager = context.getSystemService(LocationManager.class);
    Map<Object, LocationListener> listeners = new HashMap<>();
    return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocation.class.getClassLoader(),
        new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
          String name = method.getName();
          if (name.equals("getLastLocation") && args == null) {
            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
          }
          if (name.equals("requestLocationUpdates") && args.length == 3 && args[1] instanceof LocationCallback) {
            LocationCallback callback = (LocationCallback) args[1];
            LocationListener listener =
                fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            listeners.put(callback, listener);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                ((LocationRequest) args[0]).getIntervalMillis(), 0f, listener, (Looper) args[2]);
            return Tasks.forResult(null);
          }
          if (name.equals("removeLocationUpdates") && args[0] instanceof LocationCallback) {
            LocationListener listener = listeners.remove(args[0]);
            if (listener != null) {
              manager.removeUpdates(listener);
            }
            return Tasks.forResult(null);
          }
          if (name.equals("hashCode")) {
            return System.identityHashCode(proxy);
          }
          if (name.equals("equals")) {
            return proxy == args[0];
          }
          if (name.equals("toString")) {
            return "FusedLocation";
          }
          throw new UnsupportedOperationException(name);
        });
  }
}
