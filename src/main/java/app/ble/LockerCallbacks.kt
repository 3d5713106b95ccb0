package app.ble

/**
 * What the bike's Bluetooth lock tells the screen that asked for the unlock. BleLocker and
 * BleLockerTimers call these on the main thread.
 */
interface LockerCallbacks {
    /** The lock could not be found, connected or unlocked in time. */
    fun onConnectionFailed()

    /** The lock closed (it dropped the connection after it had opened). */
    fun onCloseLock()

    /** The lock accepted the pin and opened. */
    fun onUnlockSuccess()

    /** The failure wait is over: a new scan may talk to a lock again. */
    fun onConnectionReset()
}
