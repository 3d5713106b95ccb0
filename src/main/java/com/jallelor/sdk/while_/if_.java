/*
 * Reads values from Android's default light sensor and hands out the latest one. The constructor
 * looks up the SensorManager and the sensor. lb registers this object as the listener and la
 * removes it. onSensorChanged stores the first value of each event and lj returns it, with both
 * synchronized on the instance. Every method except the constructor and sneakyThrow also advances
 * two static int counters, each reduced with % 128, and their parity chooses between branches.
 */
package com.jallelor.sdk.while_;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.Z_2;

public final class if_ implements SensorEventListener {

    /**
     * Counter written by onSensorChanged, lb, la and lj; it starts at 1.
     */
    private static int $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import = 1;
    /**
     * Second counter, starting at 0; most methods read it to derive the next value of the first.
     */
    private static int $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$static;
    private final Sensor BB;
    /**
     * Latest sensor value, -1 until the first event arrives.
     */
    private float Bx = -1;
    private final SensorManager Bt;

    public if_(Context context) {
        try {
            // Looks the service up by its string name; a null manager leads to int_ being thrown
            // below.
            SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
            this.Bt = sensorManager;
            if (sensorManager != null) {
                BB = sensorManager.getDefaultSensor(5);
                return;
            }
            throw new int_();
        } catch (Throwable thrown) {
            // Lets any throwable out, including the checked int_, without a throws clause on the
            // constructor.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final synchronized void onSensorChanged(SensorEvent sensorEvent) {
        int i = $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$static;
        // i2 is static+43, e.g. 43 when static is 0, so that run takes the odd path below.
        int i2 = (i & 43) + (i | 43);
        $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import = i2 % 128;
        // Both branches store values[0] and set import to (static+97)%128, e.g. 97 for static 0.
        if (!(i2 % 2 != 0)) {
            this.Bx = sensorEvent.values[0];
            int i3 = i ^ 97;
            int i4 = (i & 97) << 1;
            $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import = ((i3 ^ i4) + ((i3 & i4) << 1)) % 128;
            return;
        }
        this.Bx = sensorEvent.values[0];
        int i5 = i ^ 97;
        int i6 = (i & 97) << 1;
        $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Sets static to (import+57)%128, e.g. 58 when import is 1; the accuracy argument is not
        // used.
        int i = ($$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import ^ 57) + (($$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import & 57) << 1);
        $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$static = i % 128;
    }

    public final void lb() {
        int i = $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$static;
        // When static+93 is odd the listener registers with delay 3 (SENSOR_DELAY_NORMAL), and
        // when even with 2 (SENSOR_DELAY_UI); static 0 gives 93, so delay 3.
        int i2 = (i & 93) + (i | 93);
        $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import = i2 % 128;
        if ((i2 % 2 == 0 ? 'K' : 'H') != 'K') {
            this.Bt.registerListener(this, this.BB, 3);
            return;
        }
        this.Bt.registerListener(this, this.BB, 2);
    }

    public final void la() {
        int i = $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$static;
        // The listener is removed when static+65 is odd, e.g. 65 for static 0.
        int i2 = (i & 65) + (i | 65);
        $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import = i2 % 128;
        if (!(i2 % 2 == 0)) {
            this.Bt.unregisterListener(this, this.BB);
        } else {
            this.Bt.unregisterListener(this, this.BB);
            throw null;
        }
    }

    public final synchronized float lj() {
        int i = $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$static;
        int i1 = i & 47;
        // Z_2.z receives values derived from static and 47, plus 1 and 128; its result becomes
        // import and feeds the parity test below.
        int counter = Z_2.z((i ^ 47 | i1) << 1, ~-((i | 47) & ~i1), 1, 128);
        $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$import = counter;
        float lux = this.Bx;
        int i2 = (counter & 9) + (counter | 9);
        $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$static = i2 % 128;
        // When counter+9 is even the stored reading is returned, e.g. counter 1 gives 10.
        if ((i2 % 2 != 0 ? 13 : 'R') == 'R') {
            return lux;
        }
        throw null;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred T lets a checked throwable leave the method, and the declared
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
