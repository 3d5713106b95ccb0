package device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map renderer of Google Play services' maps module (what the device's Play
 * services hands the maps SDK through CreatorImpl): plain proxies of the SDK's delegate interfaces.
 * A map keeps its camera, its markers, polygons, polylines and tile overlays with their properties,
 * and its listeners, and draws nothing; the play-services-maps classes around it are the real ones.
 * A test plays the user's touch with {@link GoogleMapState#clickMarker} and {@link GoogleMapState#clickMap}.
 */
public final class MapModule {
  /** The maps handed out, the newest last. */
  public static final List<GoogleMapState> maps = new ArrayList<>();

  private MapModule() {}

  public static GoogleMapState lastMap() {
    return maps.isEmpty() ? null : maps.get(maps.size() - 1);
  }

  /** The module's ICreator: map fragments and views, camera updates and bitmap descriptors. */
  public static Object creator() {
    return proxy("com.google.android.gms.maps.internal.zzf", (name, args) -> {
      switch (name) {
        case "zze": // the camera update factory: an update is its factory call
          return proxy("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate",
              (update, updateArgs) -> ObjectWrapper.wrap(new Object[] {update, updateArgs}));
        case "zzj": // the bitmap descriptor factory
          return proxy("com.google.android.gms.internal.maps.zzi",
              (kind, kindArgs) -> ObjectWrapper.wrap(new Object[] {kind, kindArgs}));
        case "zzf": // a map fragment
          return host("com.google.android.gms.maps.internal.IMapFragmentDelegate", null);
        case "zzg": // a map view
          return host("com.google.android.gms.maps.internal.IMapViewDelegate",
              (Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
        default:
          return null;
      }
    });
  }

  /** A map fragment's or map view's delegate: a blank view, and its map handed out once ready. */
  private static Object host(String type, Context viewContext) {
    GoogleMapState state = new GoogleMapState();
    maps.add(state);
    FrameLayout[] view = {viewContext == null ? null : new FrameLayout(viewContext)};
    return proxy(type, (name, args) -> {
      switch (name) {
        case "onCreateView":
          view[0] = new FrameLayout(((LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0])).getContext());
          return ObjectWrapper.wrap(view[0]);
        case "getView":
          return ObjectWrapper.wrap(view[0]);
        case "getMap":
          return state.delegate;
        case "getMapAsync":
          // Ready on the main thread after the call, as a device's map is.
          new Handler(Looper.getMainLooper()).post(() -> state.call(args[0], state.delegate));
          return null;
        default:
          return null;
      }
    });
  }

  /** One map: camera, drawn shapes and listeners. */
  public static final class GoogleMapState {
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    public final List<Shape> markers = new ArrayList<>();
    public final List<Shape> polygons = new ArrayList<>();
    public final List<Shape> polylines = new ArrayList<>();
    public final List<Shape> tileOverlays = new ArrayList<>();
    public final Map<String, Object> settings = new HashMap<>();
    final Map<String, Object> listeners = new HashMap<>();
    IGoogleMapDelegate delegate;

    GoogleMapState() {
      Object uiSettings = proxy("com.google.android.gms.maps.internal.IUiSettingsDelegate", (name, args) -> null);
      Object projection = proxy("com.google.android.gms.maps.internal.IProjectionDelegate",
          (name, args) -> name.equals("fromScreenLocation") ? camera.target : null);
      delegate = (IGoogleMapDelegate) proxy("com.google.android.gms.maps.internal.IGoogleMapDelegate", (name, args) -> {
        switch (name) {
          case "getCameraPosition":
            return camera;
          case "getUiSettings":
            return uiSettings;
          case "getProjection":
            return projection;
          case "getMaxZoomLevel":
            return 21f;
          case "getMinZoomLevel":
            return 2f;
          case "getMapAsync":
            call(args[0], this.delegate);
            return null;
          case "moveCamera":
          case "animateCamera":
          case "animateCameraWithCallback":
          case "animateCameraWithDurationAndCallback":
            moveCamera((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            if (args.length > 1 && args[args.length - 1] != null) call(args[args.length - 1]);
            return null;
          case "addMarker":
            return add(markers, Shape.marker((MarkerOptions) args[0]));
          case "addPolygon":
            return add(polygons, Shape.polygon((PolygonOptions) args[0]));
          case "addPolyline":
            return add(polylines, Shape.polyline((PolylineOptions) args[0]));
          case "addTileOverlay":
            return add(tileOverlays, Shape.tileOverlay((TileOverlayOptions) args[0]));
          case "clear":
            for (List<Shape> shapes : List.of(markers, polygons, polylines, tileOverlays)) shapes.clear();
            return null;
          default:
            if (name.startsWith("setOn")) {
              listeners.put(name.substring(5), args[0]);
            } else if (name.startsWith("set") && args != null && args.length == 1) {
              settings.put(name.substring(3), args[0]);
            } else if (name.startsWith("is")) {
              return settings.getOrDefault(name.substring(2), false);
            } else if (name.equals("getMapType")) {
              return settings.getOrDefault("MapType", 1);
            }
            return null;
        }
      });
    }

    private Object add(List<Shape> shapes, Shape shape) {
      shape.owner = shapes;
      shapes.add(shape);
      return shape.delegate;
    }

    private void moveCamera(Object[] update) {
      Object[] args = (Object[]) update[1];
      float zoom = camera.zoom;
      LatLng target = camera.target;
      switch ((String) update[0]) {
        case "newCameraPosition":
          camera = (CameraPosition) args[0];
          break;
        case "newLatLngZoom":
          zoom = (Float) args[1];
          // fall through
        case "newLatLng":
          target = (LatLng) args[0];
          break;
        case "newLatLngBounds":
        case "newLatLngBoundsWithSize":
          target = ((LatLngBounds) args[0]).getCenter();
          break;
        case "zoomTo":
          zoom = (Float) args[0];
          break;
        case "zoomBy":
          zoom += (Float) args[0];
          break;
        case "zoomIn":
          zoom += 1;
          break;
        case "zoomOut":
          zoom -= 1;
          break;
        default:
          break;
      }
      if (!update[0].equals("newCameraPosition")) camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
      // A move the app asks for: REASON_DEVELOPER_ANIMATION, then the camera rests.
      call(listeners.get("CameraMoveStartedListener"), 3);
      call(listeners.get("CameraIdleListener"));
    }

    /** A tap on the marker: its click listener, and when that does not take it, the map centres on it. */
    public void clickMarker(Shape marker) {
      Object listener = listeners.get("MarkerClickListener");
      if (listener != null && Boolean.TRUE.equals(call(listener, marker.delegate))) return;
      moveCamera(new Object[] {"newLatLng", new Object[] {marker.get("zzu")}});
      marker.props.put("info", true);
    }

    /** A tap on a clickable polyline. */
    public void clickPolyline(Shape polyline) {
      call(listeners.get("PolylineClickListener"), polyline.delegate);
    }

    /** A tap on the map where no marker is. */
    public void clickMap(LatLng point) {
      call(listeners.get("MapClickListener"), point);
    }

    /** The marker whose tag is the given object (as Marker.getTag returns it). */
    public Shape markerTagged(Object tag) {
      for (Shape marker : markers) if (tag.equals(marker.tag())) return marker;
      return null;
    }

    /** Calls a listener of the SDK: its zzb, the callback (a camera callback's zzb is onFinish). */
    Object call(Object listener, Object... args) {
      if (listener == null) return null;
      for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
        for (Class<?> type : c.getInterfaces()) {
          for (Method method : type.getDeclaredMethods()) {
            if (method.getParameterCount() == args.length && method.getName().equals("zzb")) {
              try {
                method.setAccessible(true);
                return method.invoke(listener, args);
              } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
              }
            }
          }
        }
      }
      return null;
    }
  }

  /**
   * A marker, polygon, polyline or tile overlay. Its delegate's methods are the SDK's obfuscated
   * ones: [getters] maps each getter to the setter whose value it returns.
   */
  public static final class Shape {
    private static int count;
    public final String id = "s" + count++;
    public final Map<String, Object> props = new HashMap<>();
    public boolean removed;
    Object delegate;
    List<Shape> owner;
    private final Map<String, String> getters = new HashMap<>();
    private final String tagSetter;

    private Shape(String type, String getters, String idGetter, String remover, String equals, String hash) {
      for (String pair : getters.split(" ")) this.getters.put(pair.split("=")[0], pair.split("=")[1]);
      tagSetter = this.getters.get(getters.split(" ")[0].split("=")[0]);
      delegate = proxy("com.google.android.gms.internal.maps." + type, (name, args) -> {
        if (name.equals(idGetter)) return id;
        if (name.equals(remover)) {
          removed = true;
          if (owner != null) owner.remove(this);
          return null;
        }
        if (name.equals(equals)) return args[0] == this.delegate;
        if (name.equals(hash)) return id.hashCode();
        if (this.getters.containsKey(name)) return props.get(this.getters.get(name));
        if (type.equals("zzx") && (name.equals("zzB") || name.equals("zzm"))) props.put("info", name.equals("zzB"));
        else if (args.length == 1) props.put(name, args[0]);
        else if (args.length > 1) props.put(name, args);
        return null;
      });
    }

    static Shape marker(MarkerOptions o) {
      Shape s = new Shape("zzx", "zzh=zzx zzi=zzu zzl=zzy zzk=zzw zzG=zzz zzd=zzo zzf=zzA zzF=info",
          "zzj", "zzn", "zzC", "zzg");
      s.props.putAll(Map.of("zzu", o.getPosition(), "zzz", o.isVisible(), "zzo", o.getAlpha(),
          "zzA", o.getZIndex(), "info", false));
      if (o.getTitle() != null) s.props.put("zzy", o.getTitle());
      if (o.getSnippet() != null) s.props.put("zzw", o.getSnippet());
      if (o.getIcon() != null) s.props.put("zzs", o.getIcon());
      return s;
    }

    static Shape polygon(PolygonOptions o) {
      Shape s = new Shape("zzaa", "zzj=zzy zzm=zzt zzl=zzs zzE=zzz zzf=zzq zzg=zzu zzd=zzx zze=zzA zzC=zzp",
          "zzk", "zzo", "zzB", "zzi");
      s.props.putAll(Map.of("zzt", o.getPoints(), "zzs", o.getHoles(), "zzz", o.isVisible(),
          "zzq", o.getFillColor(), "zzu", o.getStrokeColor(), "zzx", o.getStrokeWidth(),
          "zzA", o.getZIndex(), "zzp", o.isClickable()));
      return s;
    }

    static Shape polyline(PolylineOptions o) {
      Shape s = new Shape("zzad", "zzi=zzx zzn=zzv zzE=zzy zzf=zzq zzd=zzz zze=zzA zzC=zzp",
          "zzl", "zzo", "zzB", "zzh");
      s.props.putAll(Map.of("zzv", o.getPoints(), "zzy", o.isVisible(), "zzq", o.getColor(),
          "zzz", o.getWidth(), "zzA", o.getZIndex(), "zzp", o.isClickable()));
      return s;
    }

    static Shape tileOverlay(TileOverlayOptions o) {
      Shape s = new Shape("zzag", "tag=tag zzp=zzl zze=zzm zzd=zzk", "zzg", "zzi", "zzn", "zzf");
      s.props.putAll(Map.of("zzl", o.isVisible(), "zzm", o.getZIndex(), "zzk", o.getTransparency(),
          "provider", o.getTileProvider() == null ? "" : o.getTileProvider()));
      return s;
    }

    Object get(String setter) {
      return props.get(setter);
    }

    /** What the app set with setTag, as getTag returns it. */
    public Object tag() {
      Object wrapper = props.get(tagSetter);
      return wrapper == null ? null : ObjectWrapper.unwrap((IObjectWrapper) wrapper);
    }

    /** A marker's position; a polygon's or polyline's points. */
    public Object position() {
      Object points = props.containsKey("zzt") ? props.get("zzt") : props.get("zzv");
      return points != null ? points : props.get("zzu");
    }

    public String title() {
      return (String) props.get("zzy");
    }
  }

  interface Handler2 {
    Object handle(String name, Object[] args) throws Exception;
  }

  /** A proxy of the SDK interface [type] (by name: most are obfuscated) answering through [handler]. */
  static Object proxy(String type, Handler2 handler) {
    try {
      Class<?> iface = Class.forName(type);
      return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (self, method, args) -> {
        switch (method.getName()) {
          case "asBinder":
            return null;
          case "equals":
            if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == Object.class) return self == args[0];
            break;
          case "hashCode":
            if (method.getParameterCount() == 0) return System.identityHashCode(self);
            break;
          case "toString":
            if (method.getParameterCount() == 0) return type + "@stand-in";
            break;
          default:
            break;
        }
        Object result = handler.handle(method.getName(), args == null ? new Object[0] : args);
        Class<?> returns = method.getReturnType();
        if (result == null && returns.isPrimitive() && returns != void.class) {
          if (returns == boolean.class) return false;
          if (returns == float.class) return 0f;
          if (returns == int.class) return 0;
          if (returns == long.class) return 0L;
          return 0.0;
        }
        return result;
      });
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
