package app.sensors

import android.content.Context
import android.util.Log
import emulator.SignatureEntry
import java.io.File

/**
 * The process-wide device checker of the document capture (one per process, made on first use):
 * it runs the device checks that the capture starts, while [active] and not [paused].
 * The emulator check itself runs in `MultiTaskRunnable` kind 3, which reads the lists and helpers
 * below.
 */
class SensorHub(@JvmField val context: Context) {
    @Volatile var paused: Boolean = false
    @Volatile var active: Boolean = false

    /** Whether the telephony checks (line number, device id, subscriber id, operator) run. */
    @JvmField var checkTelephony: Boolean = false

    /** Whether the check's progress is written to the log. */
    @JvmField var debugLogging: Boolean = false

    /** Packages of emulator apps; one that can be launched marks the device as an emulator. */
    @JvmField val packageNames: ArrayList<String> = ArrayList()

    fun log(message: String) {
        if (debugLogging) Log.d(SensorHub::class.java.name, message)
    }

    /** True when any of [paths] exists; [label] names the group in the log. */
    fun matchesAny(label: String, paths: Array<String>): Boolean {
        for (path in paths) {
            if (File(path).exists()) {
                log("$label: $path")
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        var instance: SensorHub? = null

        /** Console ports 5554..5584 of the emulator give the line numbers 1555521 + port. */
        @JvmField
        val phoneNumbers: Array<String> = Array(16) { "1555521" + (5554 + 2 * it) }

        @JvmField
        val deviceIds: Array<String> = arrayOf("000000000000000", "e21833235b6eef10", "012345678912345")

        @JvmField
        val subscriberIds: Array<String> = arrayOf("310260000000000")

        /** Driver names of the emulator's virtual hardware, searched for in the driver files. */
        @JvmField
        val fileSignatures: Array<String> = arrayOf("goldfish")

        /** Genymotion sockets. */
        @JvmField
        val primaryPropertyValues: Array<String> = arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")

        /** Andy's init files. */
        @JvmField
        val secondaryPropertyValues: Array<String> = arrayOf("fstab.andy", "ueventd.andy.rc")

        /** Nox's init files. */
        @JvmField
        val tertiaryPropertyValues: Array<String> = arrayOf("fstab.nox", "init.nox.rc", "ueventd.nox.rc")

        /** The QEMU pipes. */
        @JvmField
        val fallbackPropertyValues: Array<String> = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")

        /** x86 emulator init files, which confirm a property-signature hit. */
        @JvmField
        val confirmingPropertyValues: Array<String> = arrayOf(
            "ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc", "init.ttVM_x86.rc",
            "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc", "ueventd.vbox86.rc"
        )

        /** QEMU system properties; a null expected value means the property only has to exist. */
        @JvmField
        val propertySignatures: Array<SignatureEntry> = arrayOf(
            SignatureEntry("init.svc.qemud", null),
            SignatureEntry("init.svc.qemu-props", null),
            SignatureEntry("qemu.hw.mainkeys", null),
            SignatureEntry("qemu.sf.fake_camera", null),
            SignatureEntry("qemu.sf.lcd_density", null),
            SignatureEntry("ro.bootloader", "unknown"),
            SignatureEntry("ro.bootmode", "unknown"),
            SignatureEntry("ro.hardware", "goldfish"),
            SignatureEntry("ro.kernel.android.qemud", null),
            SignatureEntry("ro.kernel.qemu.gles", null),
            SignatureEntry("ro.kernel.qemu", "1"),
            SignatureEntry("ro.product.device", "generic"),
            SignatureEntry("ro.product.model", "sdk"),
            SignatureEntry("ro.product.name", "sdk"),
            SignatureEntry("ro.serialno", null)
        )

        @JvmField
        val extraSignatures: Array<SignatureEntry> = arrayOf(SignatureEntry("ro.kernel.qemu", "1"))

        /** The value of a system property ("" when it is not set), or null when it cannot be read. */
        @JvmStatic
        fun getSystemProperty(context: Context, name: String): String? {
            return try {
                val properties = context.classLoader.loadClass("android.os.SystemProperties")
                properties.getMethod("get", String::class.java).invoke(properties, name) as String?
            } catch (e: Exception) {
                null
            }
        }
    }
}
