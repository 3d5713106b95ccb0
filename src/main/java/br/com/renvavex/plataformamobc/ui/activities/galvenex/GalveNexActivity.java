/*
 * Drives a Bluetooth LE device from connect, unlock and lock buttons. onCreate loads the key and
 * token command from NativeController, checks for BLE support and an adapter, then starts an LE
 * scan that reports to scanCallback. The listeners, scan callback, GATT callback and message
 * handler are each built with this activity, and its fields are public so they share one state. No
 * line here opens bluetoothGatt, and until it is set sendEncrypted writes nothing;
 * enableNotification needs it too. onDestroy stops the scan and closes the connection.
 */
package br.com.renvavex.plataformamobc.ui.activities.galvenex;

import handlers.BikeMessageCallback;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import architecture.com.jimi.NativeController;

import app.ui.base.BaseActivity;

import app.galvenex.ActionClickListener;
import app.galvenex.BikeGattCallback;
import app.galvenex.ConnectionState;
import app.galvenex.ScanCallback;

import br.com.renvavex.plataformamobc.R;

import ble.gatt.CryptoUtils;

import java.util.UUID;

@SuppressLint("DefaultLocale")
public class GalveNexActivity extends BaseActivity {
    public final String deviceId = "C4A82809BE14";
    /**
     * Scan result slot; the constructor starts it with no device, rssi 0 and state 0.
     */
    public final ConnectionState scanState;
    public TextView titleText;
    public TextView valueText;
    public TextView labelText;
    public TextView messageText;
    public Button connectButton;
    public Button lockButton;
    public Button unlockButton;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;

    public final byte[] sendBuffer;
    /**
     * Assigned in onCreate, so it is null until then.
     */
    public byte[] encryptKey;
    public byte[] tokenCmd;

    /**
     * All three are the same listener class, told apart only by the second argument: 0 goes on the
     * connect button, 1 on unlock and 2 on lock, as wired in onCreate.
     */
    public final ActionClickListener connectListener = new ActionClickListener(this, 0);
    public final ActionClickListener unlockListener = new ActionClickListener(this, 1);
    public final ActionClickListener lockListener = new ActionClickListener(this, 2);

    /**
     * Built while the activity is constructed, so it uses that thread's Looper; messages go to a
     * BikeMessageCallback that holds this activity.
     */
    public final Handler messageHandler = new Handler(new BikeMessageCallback(this, 2));
    public final ScanCallback scanCallback = new ScanCallback(this);
    public final BikeGattCallback gattCallback = new BikeGattCallback(this, 0);

    /**
     * Resolved once, when the class loads; a malformed string would make UUID.fromString throw and
     * fail class initialization.
     */
    public static final UUID serviceUuid = UUID.fromString(NativeController.getBltServerUUID());
    public static final UUID readDataUuid = UUID.fromString(NativeController.getReadDataUUID());
    public static final UUID writeDataUuid = UUID.fromString(NativeController.getWriteDataUUID());
    public static final UUID lockReadWriteUuid = UUID.fromString(NativeController.getLockReadwriteUuid());
    public static final UUID clientConfigUuid = UUID.fromString(NativeController.getClientCharacteristicConfig());

    /**
     * Encrypts data with encryptKey and writes it to the write characteristic of the service. A
     * null result from encrypt, or a null bluetoothGatt, sends nothing.
     */
    public final void sendEncrypted(byte[] data) {
        byte[] encrypted = CryptoUtils.encrypt(data, encryptKey);
        if (encrypted != null) {
            try {
                if (bluetoothGatt == null) {
                    return;
                }

                // A missing service or characteristic raises NullPointerException, which the catch
                // below prints, so that command is dropped.
                BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
                BluetoothGattCharacteristic writeChar = service.getCharacteristic(writeDataUuid);
                writeChar.setValue(encrypted);
                bluetoothGatt.writeCharacteristic(writeChar);

                // Report the plain command that was sent to the message handler.
                String msg = CryptoUtils.toHexString(data);
                // Message code 9, with both arguments 1, carries the hex of the unencrypted bytes,
                // not of what went over the air.
                messageHandler.sendMessage(messageHandler.obtainMessage(9, 1, 1, msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showNoEquipmentToast(GalveNexActivity galveNexActivity) {
        // A short toast centered on screen, shown on the given activity.
        Toast toast = Toast.makeText(galveNexActivity, "No equipment", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Sets up scanState before any scan, along with a four-byte sendBuffer.
     */
    public GalveNexActivity() {
        scanState = new ConnectionState();
        scanState.device = null;
        scanState.rssi = 0;
        scanState.state = 0;
        sendBuffer = new byte[4];
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_bluetooth);
        encryptKey =  NativeController.getEncyptKey();
        tokenCmd = NativeController.getTokenCmd();

        titleText = findViewById(R.id.titleText);
        valueText = findViewById(R.id.valueText);
        labelText = findViewById(R.id.labelText);
        messageText = findViewById(R.id.messageText);

        connectButton = findViewById(R.id.connectButton);
        unlockButton = findViewById(R.id.unlockButton);
        lockButton = findViewById(R.id.lockButton);

        connectButton.setOnClickListener(connectListener);
        unlockButton.setOnClickListener(unlockListener);
        lockButton.setOnClickListener(lockListener);

        PackageManager pm = getPackageManager();
        boolean hasBle = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // Without BLE, onCreate stops after the toast, leaving bluetoothAdapter null and no scan
        // running.
        if (!hasBle) {
            Toast.makeText(this, "Your device does not support bluetooth 4.0", Toast.LENGTH_SHORT).show();
            return;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Failed to acquire bluetooth", Toast.LENGTH_SHORT).show();
            return;
        }

        // This only asks the user to turn Bluetooth on, with request code 188; it does not wait,
        // and the scan below starts at once.
        if (!bluetoothAdapter.isEnabled()) {
            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnOn, 188);
        }

        bluetoothAdapter.startLeScan(scanCallback);
    }

    @Override
    public void onDestroy() {
        // bluetoothAdapter is null when onCreate returned early, hence the check.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Cleared so that a later sendEncrypted returns without writing.
            bluetoothGatt = null;
        }
        super.onDestroy();
    }

    /**
     * Turns on notifications for characteristic main in the service. It sets the local
     * notification flag, then writes ENABLE_NOTIFICATION_VALUE to the client config descriptor so
     * the device itself starts sending. It does nothing if the service or characteristic is
     * absent.
     */
    public static void enableNotification(GalveNexActivity bluetoothActivity, UUID main) {
        BluetoothGattService service = bluetoothActivity.bluetoothGatt.getService(serviceUuid);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(main);
            if (characteristic != null) {
                bluetoothActivity.bluetoothGatt.setCharacteristicNotification(characteristic, true);

                BluetoothGattDescriptor descriptor;
                descriptor = characteristic.getDescriptor(clientConfigUuid);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothActivity.bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }
}
