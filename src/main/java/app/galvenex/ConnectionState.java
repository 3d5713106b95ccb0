/*
 * Holds the matched scan result, written by the scan callback and read on clicks.
 */
package app.galvenex;

import android.bluetooth.BluetoothDevice;

public final class ConnectionState {
    public String address;
    public BluetoothDevice device;
    public String deviceName;
    public Integer rssi;
    public int state;
}
