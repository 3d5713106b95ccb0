/*
 * Handles a button click according to the action code fixed at construction. Action 0 opens a GATT
 * connection to the scanned device, action 1 tears that connection down, and any other value
 * writes a 16-byte command frame. Every branch first needs connectionState.device, which the scan
 * callback sets; without it the click is passed to handleMissingDevice. The activity's
 * bluetoothGatt field is shared across clicks, so a connect happens only while it is null, and a
 * disconnect resets it to null so a later connect can run.
 */
package app.galvenex;

import android.bluetooth.BluetoothGatt;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import br.com.renvavex.plataformamobc.ui.activities.galvenex.GalveNexActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. Every value other than 0 and 1 falls through to the command
     * write.
     */
    public final int action;

    public final GalveNexActivity activity;

    public ActionClickListener(GalveNexActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GalveNexActivity bikeActivity = this.activity;
        switch (this.action) {
            case 0:
                if (bikeActivity.connectionState.device == null) {
                    GalveNexActivity.handleMissingDevice(bikeActivity);
                    break;
                } else {
                    // Scanning stops before connecting. A repeat click while bluetoothGatt is
                    // non-null does nothing more, so only one connection is open at a time.
                    bikeActivity.bluetoothAdapter.stopLeScan(this.activity.leScanCallback);
                    if (bikeActivity.bluetoothGatt == null) {
                        // With autoConnect set to false this is a direct connection attempt, and
                        // its results arrive through gattCallback.
                        bikeActivity.bluetoothGatt = bikeActivity.connectionState.device.connectGatt(bikeActivity, false, bikeActivity.gattCallback);
                        break;
                    }
                }
                break;
            case 1:
                if (bikeActivity.connectionState.device == null) {
                    GalveNexActivity.handleMissingDevice(bikeActivity);
                    break;
                } else {
                    BluetoothGatt gatt = bikeActivity.bluetoothGatt;
                    if (gatt != null) {
                        gatt.disconnect();
                        // Closing releases the GATT client, and setting the field to null lets
                        // action 0 connect again.
                        bikeActivity.bluetoothGatt.close();
                        bikeActivity.bluetoothGatt = null;
                        // The activity's handler is told, with message 6, that the teardown is
                        // finished.
                        bikeActivity.handler.sendEmptyMessage(6);
                        break;
                    }
                }
                break;
            default:
                if (bikeActivity.connectionState.device == null) {
                    Log.e("Tag", "null");
                    GalveNexActivity.handleMissingDevice(bikeActivity);
                } else {
                    bikeActivity.bluetoothAdapter.stopLeScan(this.activity.leScanCallback);
                    // The write runs only when the held GATT belongs to the device whose address
                    // the scan recorded. Otherwise a long toast is shown and nothing is sent.
                    if (bikeActivity.bluetoothGatt == null || bikeActivity.bluetoothGatt.getDevice() == null || !bikeActivity.bluetoothGatt.getDevice().getAddress().equals(bikeActivity.connectionState.address)) {
                        Toast.makeText(bikeActivity, "设备为空", 1).show();
                    } else {
                        Log.e("Tag", "mBluetoothGatt");
                        // keyBytes must hold at least four bytes, or the indexing below throws
                        // ArrayIndexOutOfBoundsException.
                        byte[] data = bikeActivity.keyBytes;
                        // 16-byte command frame carrying the first four key bytes
                        byte[] array = new byte[0x10];
                        array[0] = (byte) 0x05;
                        array[1] = (byte) 0x01;
                        array[2] = (byte) 0x06;
                        array[3] = (byte) 0x30;
                        array[4] = (byte) 0x30;
                        array[5] = (byte) 0x30;
                        array[6] = (byte) 0x30;
                        array[7] = (byte) 0x30;
                        array[8] = (byte) 0x30;
                        array[9] = (byte) data[0];
                        array[10] = (byte) data[1];
                        array[11] = (byte) data[2];
                        array[12] = (byte) data[3];
                        array[13] = (byte) 0x00;
                        array[14] = (byte) 0x00;
                        array[15] = (byte) 0x00;
                        bikeActivity.writeCommand(array);
                    }
                }
                break;
        }
    }
}
