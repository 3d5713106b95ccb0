package app.ble

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.parking.AnalyticsParamsHelper
import java.util.UUID

/**
 * The bike's Bluetooth lock, through the framework's BluetoothLeScanner and BluetoothGatt: unlock
 * scans for the lock's address, connects, turns on the lock's notifications and writes the pin to
 * the lock's write characteristic. A write the lock accepts opens it; the lock dropping the
 * connection after that means it was closed. The listener hears about it on the main thread, and
 * AnalyticsParamsHelper.connectionState follows the connection.
 */
@SuppressLint("MissingPermission")
class BleLocker private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var callbacks: LockerCallbacks? = null
    private var adapter: BluetoothAdapter? = null
    private var gatt: BluetoothGatt? = null
    private var pin: String? = null
    private var scanning = false
    /** Whether the lock of the current connection has taken the PIN and opened. */
    var unlocked = false
        private set

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            stopScan()
            connect(result.device)
        }

        override fun onScanFailed(errorCode: Int) {
            Log.e("ble", "scan failed: $errorCode")
            scanning = false
            fail()
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                AnalyticsParamsHelper.connectionState = AnalyticsParamsHelper.CONNECTION_CONNECTED
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close()
                if (this@BleLocker.gatt == gatt) this@BleLocker.gatt = null
                AnalyticsParamsHelper.connectionState = AnalyticsParamsHelper.CONNECTION_IDLE
                if (unlocked) notify { it.onCloseLock() } else notify { it.onConnectionFailed() }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val write = findCharacteristic(gatt, BluetoothGattCharacteristic.PROPERTY_WRITE or
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
            if (status != BluetoothGatt.GATT_SUCCESS || write == null) {
                Log.e("ble", "no lock service: $status")
                disconnect()
                notify { it.onConnectionFailed() }
                return
            }
            val notifying = findCharacteristic(gatt, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
            if (notifying != null) {
                gatt.setCharacteristicNotification(notifying, true)
                val descriptor = notifying.getDescriptor(CLIENT_CONFIG)
                if (descriptor != null) {
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                    // The pin goes out once the descriptor write is done (onDescriptorWrite).
                    return
                }
            }
            writePin(gatt, write)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val write = findCharacteristic(gatt, BluetoothGattCharacteristic.PROPERTY_WRITE or
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) ?: return
            writePin(gatt, write)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                unlocked = true
                notify { it.onUnlockSuccess() }
            } else {
                Log.e("ble", "unlock refused: $status")
                disconnect()
                notify { it.onConnectionFailed() }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            Log.d("ble", "lock: " + characteristic.value?.joinToString("") { "%02X".format(it) })
        }
    }

    /** Keeps [activity] and [callbacks] for the next unlock and gets the Bluetooth adapter. */
    fun start(activity: Activity, callbacks: LockerCallbacks) {
        this.context = activity.applicationContext
        this.callbacks = callbacks
        val manager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        adapter = manager?.adapter
        if (adapter == null) Log.e("ble", "no Bluetooth adapter")
    }

    /** Finds the lock at [mac] (with or without colons) and opens it with [lockPin]. */
    fun unlock(mac: String?, lockPin: String?) {
        val address = toAddress(mac)
        val scanner = adapter?.bluetoothLeScanner
        if (address == null || scanner == null || lockPin == null) {
            Log.e("ble", "cannot unlock $mac")
            notify { it.onConnectionFailed() }
            return
        }
        disconnect()
        pin = lockPin
        unlocked = false
        AnalyticsParamsHelper.connectionState = AnalyticsParamsHelper.CONNECTION_BUSY
        val filter = ScanFilter.Builder().setDeviceAddress(address).build()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanning = true
        try {
            scanner.startScan(listOf(filter), settings, scanCallback)
        } catch (e: SecurityException) {
            // BLUETOOTH_SCAN not granted (Android 12 on).
            Log.e("ble", "scan not allowed", e)
            scanning = false
            fail()
        }
    }

    /** Stops a scan and closes the connection to the lock, if any. */
    fun disconnect() {
        stopScan()
        gatt?.let {
            it.disconnect()
            it.close()
        }
        gatt = null
        AnalyticsParamsHelper.connectionState = AnalyticsParamsHelper.CONNECTION_IDLE
    }

    private fun stopScan() {
        if (!scanning) return
        scanning = false
        try {
            adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: IllegalStateException) {
            // The adapter was turned off meanwhile, which ends the scan too.
        }
    }

    private fun connect(device: BluetoothDevice) {
        val context = context ?: return
        try {
            gatt = device.connectGatt(context, false, gattCallback)
        } catch (e: SecurityException) {
            // BLUETOOTH_CONNECT not granted (Android 12 on).
            Log.e("ble", "connect not allowed", e)
            fail()
        }
    }

    private fun fail() {
        AnalyticsParamsHelper.connectionState = AnalyticsParamsHelper.CONNECTION_IDLE
        notify { it.onConnectionFailed() }
    }

    private fun writePin(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        characteristic.value = (pin ?: "").toByteArray(Charsets.UTF_8)
        if (!gatt.writeCharacteristic(characteristic)) {
            disconnect()
            notify { it.onConnectionFailed() }
        }
    }

    private fun notify(action: (LockerCallbacks) -> Unit) {
        val callbacks = callbacks ?: return
        mainHandler.post { action(callbacks) }
    }

    companion object {
        /** The standard client characteristic configuration descriptor. */
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private var instance: BleLocker? = null

        @JvmStatic
        fun getInstance(): BleLocker = instance ?: BleLocker().also { instance = it }

        /** The first characteristic of the lock's services that has any of [properties]. */
        fun findCharacteristic(gatt: BluetoothGatt, properties: Int): BluetoothGattCharacteristic? {
            for (service in gatt.services) {
                for (characteristic in service.characteristics) {
                    if (characteristic.properties and properties != 0) return characteristic
                }
            }
            return null
        }

        /** "C4A82809BE14" or "c4:a8:28:09:be:14" as the framework's "C4:A8:28:09:BE:14"; null if neither. */
        fun toAddress(mac: String?): String? {
            val digits = mac?.replace(":", "")?.replace("-", "")?.uppercase() ?: return null
            if (!digits.matches(Regex("[0-9A-F]{12}"))) return null
            return digits.chunked(2).joinToString(":")
        }
    }
}
