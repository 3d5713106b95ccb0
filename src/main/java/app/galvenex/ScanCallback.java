/*
 * Checks each BLE advertisement for the target device address. On a match it records the device in
 * connectionState, posts message 3 to the activity's handler and stops scanning. The address comes
 * from the hex form of the scan record: it is the twelve hex digits just before the first run of
 * eight zeros, regrouped into colon-separated pairs.
 */
package app.galvenex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import br.com.renvavex.plataformamobc.ui.activities.galvenex.GalveNexActivity;

import app.adapter.BikeStationAdapter;

public final class ScanCallback implements BluetoothAdapter.LeScanCallback {
    public final GalveNexActivity activity;

    public ScanCallback(GalveNexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        GalveNexActivity bikeActivity = this.activity;
        try {
            String hex = BikeStationAdapter.toHexString(scanRecord);
            // the twelve hex digits before the zero run hold the device address
            String substring = hex.substring(hex.indexOf("00000000") - 12, hex.indexOf("00000000"));
            String address = "";
            int next;
            // For example, "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6". At i == 10 the last pair is
            // added without a trailing colon.
            for (int i = 0; i < substring.length(); i = next) {
                next = i + 2;
                address = address + substring.substring(i, next);
                if (i == 10) {
                    break;
                }
                address = address + ":";
            }
            // The colons are removed before comparing, so targetAddress must be the twelve bare
            // hex digits in the same letter case that toHexString produces.
            if (address.replace(":", "").equals(bikeActivity.targetAddress)) {
                Log.e("Tag", "扫描到指定设备:" + address);
                ConnectionState state = bikeActivity.connectionState;
                state.device = bluetoothDevice;
                state.deviceName = bluetoothDevice.getName();
                ConnectionState sameState = bikeActivity.connectionState;
                sameState.address = address;
                sameState.rssi = rssi;
                bikeActivity.connectionState.state = 0;
                bikeActivity.handler.sendEmptyMessage(3);
                bikeActivity.bluetoothAdapter.stopLeScan(bikeActivity.leScanCallback);
            } else {
                Log.e("Tag", "没有扫描到指定设备:" + address);
            }
        } catch (Exception e) {
            // An exception, such as one from a record without the zero run, is printed and that
            // advertisement is skipped.
            e.printStackTrace();
        }
    }
}
