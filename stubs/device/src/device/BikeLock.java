package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for a bike's Bluetooth lock (a device on the bike, which the app reaches through
 * Android's BLE API in app.ble.BleLocker), on Robolectric's Bluetooth shadows: it advertises its
 * address to the app's running scans, accepts the GATT connection, offers one service with a
 * characteristic the PIN is written to and one that notifies (with its client configuration
 * descriptor), and answers a written PIN as a lock does: the lock's own PIN is acknowledged and the
 * lock notifies "unlocked"; any other is refused (write not permitted) and the lock stays shut.
 */
public final class BikeLock {
  /** Any UUIDs do: BleLocker picks the characteristics by their properties. */
  private static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
  private static final UUID WRITE = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
  private static final UUID NOTIFY = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
  private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
  private static final long ADVERTISING_INTERVAL_MS = 100;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final BluetoothDevice device;
  private final String pin;
  private final List<String> written = new ArrayList<>();
  private boolean open;

  private BikeLock(String mac, String pin) {
    this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    this.pin = pin;
    ShadowBluetoothDevice shadow = Shadow.extract(device);
    shadow.setGattConnectionInterceptor(this::accept);
    handler.post(this::advertise);
  }

  /** A lock with this address and PIN, on a bike near the phone, advertising. */
  public static BikeLock place(String mac, String pin) {
    return new BikeLock(mac, pin);
  }

  /** The texts written to the lock's PIN characteristic, in order. */
  public List<String> written() {
    return written;
  }

  public boolean isOpen() {
    return open;
  }

  /** Answers the scans whose filters take this lock, then advertises again after the interval. */
  private void advertise() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    if (scanner != null) {
      ScanResult result = new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos());
      ShadowBluetoothLeScanner shadow = Shadow.extract(scanner);
      for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadow.getActiveScans())) {
        if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
          scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
      }
    }
    handler.postDelayed(this::advertise, ADVERTISING_INTERVAL_MS);
  }

  private static boolean matches(List<ScanFilter> filters, ScanResult result) {
    if (filters.isEmpty()) return true;
    for (ScanFilter filter : filters) {
      if (filter.matches(result)) return true;
    }
    return false;
  }

  /** A phone's connectGatt: the lock offers its service and takes the connection a moment later. */
  private void accept(BluetoothGatt gatt) {
    BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    BluetoothGattCharacteristic pinCharacteristic = new BluetoothGattCharacteristic(WRITE,
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    BluetoothGattCharacteristic state = new BluetoothGattCharacteristic(NOTIFY,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    state.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
    service.addCharacteristic(pinCharacteristic);
    service.addCharacteristic(state);

    ShadowBluetoothGatt shadow = Shadow.extract(gatt);
    shadow.addDiscoverableService(service);
    shadow.allowCharacteristicNotification(state);
    shadow.setGattCallback(new Connection(shadow.getGattCallback(), state));
    handler.postDelayed(() -> shadow.notifyConnection(device.getAddress()), 20);
  }

  /** The lock's end of one connection: passes the link's events on and judges the written PIN. */
  private final class Connection extends BluetoothGattCallback {
    private final BluetoothGattCallback phone;
    private final BluetoothGattCharacteristic state;
    private boolean notifying;

    Connection(BluetoothGattCallback phone, BluetoothGattCharacteristic state) {
      this.phone = phone;
      this.state = state;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      phone.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      phone.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
      phone.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      String text = new String(characteristic.getValue(), StandardCharsets.UTF_8);
      written.add(text);
      if (!text.equals(pin)) {
        phone.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_WRITE_NOT_PERMITTED);
        return;
      }
      open = true;
      phone.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
      if (notifying) {
        byte[] unlocked = "unlocked".getBytes(StandardCharsets.UTF_8);
        state.setValue(unlocked);
        phone.onCharacteristicChanged(gatt, state, unlocked);
      }
    }
  }
}
