/*
 * Works out the current screen orientation from the default display of the window service,
 * corrected for displays whose natural orientation is landscape. currentOrientation first asks
 * isLandscapeDisplay, then turns the resulting rotation index into degrees by multiplying by 90
 * and maps them through Orientation.fromDegrees. Both methods also update two private counters
 * held in the singleton, each reduced modulo 128, and some branches depend on their parity.
 */
package com.jallelor.sdk.capture2

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager

import androidx.lifecycle.Z_2

import com.jallelor.sdk.cameray.Orientation

object ScreenOrientationHelper {
    private var seedValue = 1
    private var seedStatic: Int = 0

    init {
        seedStatic = 0
        seedValue = 1
    }

    @JvmStatic
    fun currentOrientation(context: Context): Orientation {
        val z = seedStatic
        val z2 = (z xor 0x20) + ((z and 0x20) shl 1) - 1
        seedValue = z2 % 128
        val parity = z2 % 2
        val service = context.getSystemService(Context.WINDOW_SERVICE)
        if (parity == 0) {
            val trap = 32 / 0
        }
        val defaultDisplay: Display = (service as WindowManager).defaultDisplay
        val displayRotation: Int
        if (isLandscapeDisplay(context)) {
            // Displays that are naturally landscape are offset by a quarter turn
            val z4 = seedValue + 55
            seedStatic = z4 % 128
            if (z4 % 2 != 0) {
                displayRotation = defaultDisplay.rotation - 3
            } else {
                val rotation = defaultDisplay.rotation
                // flipped is rotation xor 1 and carry is twice its low bit, so the bitwise sum
                // below is rotation + 1. Rotation 3 therefore wraps to index 0, and rotation 0
                // becomes 1.
                val flipped = (rotation and 1.inv()) or (rotation.inv() and 1)
                val carry = (rotation and 1) shl 1
                displayRotation = (((flipped or carry) shl 1) - (carry xor flipped)) % 4
            }
            seedValue = (seedStatic + 63) % 128
        } else {
            displayRotation = defaultDisplay.rotation
            val z4 = seedStatic
            seedValue = ((z4 and 0x35) + (z4 or 0x35)) % 128
        }
        // Rotation indices 0 to 3 become 0, 90, 180 or 270 degrees. The !! requires fromDegrees to
        // return a non-null Orientation for the computed value.
        val orientation = Orientation.fromDegrees(90 * displayRotation)!!
        val z5 = seedValue
        val z6 = ((z5 or 0x4e) shl 1) - (z5 xor 0x4e)
        val z7 = z6.inv() + (z6 shl 1)
        seedStatic = z7 % 128
        if (z7 % 2 != 0) {
            throw NullPointerException()
        }
        return orientation
    }

    // True when the display's natural orientation is landscape
    @JvmStatic
    fun isLandscapeDisplay(context: Context): Boolean {
        val i = seedStatic
        seedValue = Z_2.z(
            ((i xor 0x4f) or (i and 0x4f)) shl 1,
            (-((i.inv() and 0x4f) or (i and 0x4f.inv()))).inv(),
            1,
            128
        )
        val service: Any? =
            context.getSystemService(Context.WINDOW_SERVICE)
        if (service != null) {
            val defaultDisplay: Display = (service as WindowManager).defaultDisplay
            val rotation: Int = defaultDisplay.rotation
            val point = Point()
            defaultDisplay.getSize(point)
            // uprightCheck stays true for rotation 0, and for one further value chosen by the
            // counter's parity, where getSize is taken to report the natural width and height.
            var uprightCheck = true
            if (rotation != 0) {
                val z = seedValue
                val masked = z and 0x61
                val merged = -(-((z xor 0x61) or masked))
                val sum = (masked xor merged) + ((merged and masked) shl 1)
                seedStatic = sum % 128
                if (if (sum % 2 != 0) rotation != 5 else rotation != 2) {
                    uprightCheck = false
                }
            }
            // A display wider than it is tall in the upright case is naturally landscape. For
            // example, a 1280x800 size at rotation 0 returns true.
            if (uprightCheck && point.x > point.y) {
                val z7 = seedValue
                seedStatic = (((z7 or 0x5d) shl 1) - (z7 xor 0x5d)) % 128
                return true
            }
            // For a quarter-turn rotation (1, or 2 or 3 depending on the counter's parity), the
            // reported size is swapped. A taller-than-wide size such as 800x1280 then means the
            // natural orientation is landscape.
            if (rotation != 1) {
                val z3 = seedStatic + 97
                seedValue = z3 % 128
                if (if (z3 % 2 == 0) rotation != 2 else rotation != 3) {
                    val z4 = seedValue
                    seedStatic = (((z4 or 0x7b) shl 1) - (z4 xor 0x7b)) % 128
                    return false
                }
            }
            // Square sizes count as not landscape here and return false.
            if (point.x >= point.y) {
                val z5 = seedValue
                seedStatic = (((z5 or 0x7b) shl 1) - (z5 xor 0x7b)) % 128
                return false
            }
            val z6 = seedValue
            seedStatic = (((z6 or 0x5d) shl 1) - (z6 xor 0x5d)) % 128
            return true
        } else {
            // Reached when getSystemService returns null for WINDOW_SERVICE.
            throw NullPointerException("null cannot be cast to non-null type android.view.WindowManager")
        }
    }

}
