package com.jallelor.sdk.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Z_2;

import com.jallelor.sdk.cameray.CameraFrame;
import com.jallelor.sdk.cameray.CameraOptions;
import com.jallelor.sdk.core.ValueFormatter;
import com.jallelor.sdk.utils.Base64Util;
import com.jallelor.sdk.utils.ExponentialSmoother;

import java.util.Locale;

import lambdas.OperatorLambda;

/**
 * Evaluates the configured formulas against the latest camera, level and histogram inputs, and
 * keeps the outcome as flags, a duration and a ScoreThresholds snapshot. The public entry points
 * are synchronized on the instance, but the two static counters are shared by every instance.
 */
public class SignalTracker {
    // Opaque state counters updated on every call.
    private static int stateIndex = 1;
    private static int stateCode;
    private final Context context;
    private final TrackerSettings settings;
    private final CameraOptions measurementSource;
    /**
     * Distance and level are each smoothed with the same factor of 0.4. An empty smoother reads
     * back as null, which the getters turn into -1.
     */
    private final ExponentialSmoother smoothedDistance = new ExponentialSmoother(0.4d);
    private final ExponentialSmoother smoothedValue = new ExponentialSmoother(0.4d);
    private Expression pressureExpression;
    private Expression tiltExpression;
    private Expression blinkExpression;
    private Expression yawExpression;
    private Expression pitchExpression;
    private Expression rollExpression;
    private Expression distanceExpression;
    private Expression brightnessExpression;

    /**
     * Level captured by resetState. It stays null until the first reset and is then used in
     * preference to the live smoothed level.
     */
    private Double lastValue = null;

    /**
     * Live histogram from setCurve. derivedCurve is the copy frozen by resetState.
     */
    private PixelHistogram curve;
    private PixelHistogram derivedCurve;
    /**
     * The defaults here match the fallbacks in applyConfig, so an unset field behaves the same
     * before and after a config arrives.
     */
    private double processNoise = 0.01d;
    private double sampleTime = 0.0d;
    private double baseline = 0.0d;
    private double shape = 1.8d;
    private double scale = 100.0d;
    private double offset = 0.0d;

    private CameraFrame config = null;

    private boolean hasScale = false;
    private boolean hasShape = false;
    private boolean hasNoise = false;

    /**
     * minValue and maxValue both start from the same number in buildResult. maxValue changes only
     * when resetState copies minValue into it.
     */
    private double rateEstimate = 0.0d;
    private double minValue = 0.0d;
    private double maxValue = 0.0d;
    private boolean leftReady = false;
    private boolean rightReady = false;
    private boolean hasTarget = false;
    /**
     * Starts at 1.0 and is replaced by the yaw formula on each buildResult.
     */
    private double lastDuration = 1.0d;
    private boolean isTriggered = false;
    private boolean isSettled = false;
    private double elapsedSeconds = 0.0d;
    private ScoreThresholds currentResult = null;

    /**
     * Bridges for the custom operators. The char argument is the operator symbol and is ignored.
     * Every comparison returns 1.0 for true and 0.0 for false, so formulas can combine the results
     * arithmetically.
     */
    public static double logicalOr(double d, char c, double d2) {
        return notEqualFlag(d, c, d2);
    }

    public static double greaterThan(double d, char c, double d2) {
        return greaterFlag(d, c, d2);
    }

    public static double lessOrEqual(double d, char c, double d2) {
        return atMostFlag(d, c, d2);
    }

    public static double lessThan(double d, char c, double d2) {
        return lessThanFlag(d, c, d2);
    }

    private static double lessThanFlag(double d, char c, double d2) {
        int i = stateIndex;
        int next = Z_2.z((i | 0x1e) << 1, i ^ 0x1e, 1, 128);
        stateCode = next;
        if (d < d2) {
            int i1 = (next ^ 0x41 | next & 0x41) << 1;
            int i2 = -(next & ~0x41 | ~next & 0x41);
            int i3 = ((i1 & i2) + (i1 | i2)) % 128;
            stateIndex = i3;
            int i4 = (i3 ^ 0x2c) + ((i3 & 0x2c) << 1) - 1;
            stateCode = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return 1.0d;
        }
        int i1 = i & 0x47;
        int i2 = i | 0x47;
        stateCode = ((i1 & i2) + (i1 | i2)) % 128;
        return 0.0d;
    }

    /**
     * Backs the formula function "clamp". It takes three arguments read in order from the scope.
     */
    public static double clamp(String str, Expression.VariableScope variableScope) {
        return readLookup2(str, variableScope);
    }

    // Level from the snapshot histogram, falling back to the live one.
    private double toUnit(double d) {
        int i = stateCode;
        int i1 = (i ^ 0x21 | i & 0x21) << 1;
        int i2 = -(i & ~0x21 | ~i & 0x21);
        int i3 = (((i1 | i2) << 1) - (i1 ^ i2)) % 128;
        stateIndex = i3;
        Double lastValue = this.lastValue;
        if (lastValue == null) {
            int i4 = i ^ 7;
            int i5 = (i & 7 | i4) << 1;
            int i6 = -i4;
            stateIndex = ((i5 & i6) + (i5 | i6)) % 128;
            // The snapshot level takes priority. The live smoothed level is read only when no
            // snapshot exists.
            lastValue = this.smoothedValue.getValue();
            int i7 = stateCode;
            stateIndex = (((i7 | 0x6b) << 1) - (i7 ^ 0x6b)) % 128;
        } else {
            int i4 = i3 & 0x67;
            stateCode = Z_2.z((i3 ^ 0x67 | i4) << 1, ~-((i3 | 0x67) & ~i4), 1, 128);
        }
        PixelHistogram derivedCurve = this.derivedCurve;
        if (derivedCurve == null) {
            int i4 = stateCode;
            int i5 = i4 ^ 0x4f;
            int i6 = (i4 & 0x4f | i5) << 1;
            int i7 = -i5;
            int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
            int i9 = i8 % 128;
            stateIndex = i9;
            int i10 = i8 % 2;
            // If no snapshot histogram exists, the live one is used instead.
            derivedCurve = this.curve;
            if (i10 == 0) {
                int i11 = 22 / 0;
            }
            i9 += 47;
            stateCode = i9 % 128;
        } else {
            int i4 = stateIndex;
            int i5 = i4 ^ 0x79;
            int i6 = -(-((i4 & 0x79) << 1));
            stateCode = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
        }
        if (lastValue != null) {
            int i4 = stateCode;
            int i5 = (i4 & ~0x69 | ~i4 & 0x69) - ~-(-((i4 & 0x69) << 1)) - 1;
            stateIndex = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 90 / 0;
            }
            if (derivedCurve != null) {
                double d1 = derivedCurve.findPercentileIndex(d) / 255.0d;
                int i6 = stateCode;
                int i7 = i6 & 0x4b;
                int i8 = i7 - ~(i6 ^ 0x4b | i7) - 1;
                stateIndex = i8 % 128;
                if (i8 % 2 == 0) {
                    throw null;
                }
                return d1;
            }
        }
        int i4 = stateCode;
        int i5 = i4 & 0x57;
        int i6 = (i4 | 0x57) & ~i5;
        int i7 = -(-(i5 << 1));
        stateIndex = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
        return -1.0d;
    }

    public static double logicalAnd(double d, char c, double d2) {
        return equalFlag(d, c, d2);
    }

    /**
     * Logical AND over 0/1 values: the result is 1.0 only when both operands are exactly 1.0. Any
     * other nonzero value counts as false.
     */
    private static double equalFlag(double d, char c, double d2) {
        int i = stateCode;
        int i1 = (i & ~0x6d | ~i & 0x6d) + ((i & 0x6d) << 1);
        stateIndex = i1 % 128;
        if (1.0d == d) {
            int i2 = i | 0x55;
            int i3 = i2 << 1;
            int i4 = -(i2 & ~(i & 0x55));
            int i5 = (i3 & i4) + (i4 | i3);
            stateIndex = i5 % 128;
            if (1.0d == d2) {
                stateIndex = ((i ^ 0x29) + ((i & 0x29) << 1)) % 128;
                return 1.0d;
            }
        }
        int i2 = i & 0x79;
        stateIndex = (i2 + (i ^ 0x79 | i2)) % 128;
        return 0.0d;
    }

    public static double readSampleOf(SignalTracker signalTracker, String str, Expression.VariableScope variableScope) {
        return signalTracker.readSample(str, variableScope);
    }

    public static double greaterOrEqual(double d, char c, double d2) {
        return atLeastFlag(d, c, d2);
    }

    public static double readValueOf(SignalTracker signalTracker, String str, Expression.VariableScope variableScope) {
        return signalTracker.readValue(str, variableScope);
    }

    /**
     * Same scaling as toUnit, but it uses only the live level and the live histogram. It returns
     * -1 when either one is missing.
     */
    private double mapValue(double d) {
        int i = stateCode;
        int i1 = (i ^ 0x56) + ((i & 0x56) << 1);
        int i2 = ~i1 + (i1 << 1);
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            this.smoothedValue.getValue();
            throw null;
        }
        if (this.smoothedValue.getValue() != null) {
            PixelHistogram curve = this.curve;
            if (curve != null) {
                double findPercentileIndex = curve.findPercentileIndex(d) / 255.0d;
                int i3 = stateIndex;
                stateCode = Z_2.z(i3 & 7, ~(i3 | 7), 1, 128);
                return findPercentileIndex;
            }
        }
        int i3 = stateIndex + 13;
        stateCode = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return -1.0d;
    }

    private static double atLeastFlag(double d, char c, double d2) {
        int i = stateIndex;
        int i1 = i & 0x39;
        int i2 = i ^ 0x39 | i1;
        int i3 = ((i1 & i2) + (i1 | i2)) % 128;
        stateCode = i3;
        if (d >= d2) {
            int i4 = i & 0x73;
            stateCode = (i4 + (i ^ 0x73 | i4)) % 128;
            return 1.0d;
        }
        int i4 = i3 & 7;
        stateIndex = (((i3 ^ 7 | i4) << 1) - (~i4 & (i3 | 7))) % 128;
        return 0.0d;
    }

    private static double greaterFlag(double d, char c, double d2) {
        int i = stateCode;
        int i1 = (i + 115) % 128;
        stateIndex = i1;
        if (d > d2) {
            int i2 = (i1 | 0x73) << 1;
            int i3 = -(i1 & ~0x73 | ~i1 & 0x73);
            int i4 = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
            stateCode = i4;
            int i5 = i4 & 0x61;
            int i6 = i4 ^ 0x61 | i5;
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            stateIndex = i7 % 128;
            if (i7 % 2 == 0) {
                int i8 = 73 / 0;
            }
            return 1.0d;
        }
        int i2 = i & 0x65;
        int i3 = ((i ^ 0x65 | i2) << 1) - ~-(~i2 & (i | 0x65)) - 1;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return 0.0d;
    }

    /**
     * Backs formula function "h". It maps one argument through the live histogram.
     */
    private double readValue(String str, Expression.VariableScope variableScope) {
        int i = stateIndex;
        int i1 = (i ^ 0x5d) + ((i & 0x5d) << 1);
        stateCode = i1 % 128;
        if (i1 % 2 != 0) {
            mapValue(variableScope.nextValue());
            throw null;
        }
        double value = mapValue(variableScope.nextValue());
        int i2 = stateIndex + 86;
        int i3 = ~i2 + (i2 << 1);
        stateCode = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * The argument order passed to Base64Util.clamp follows the order of the formula's arguments.
     */
    private static double readLookup2(String str, Expression.VariableScope variableScope) {
        int i = stateIndex;
        int i1 = i & 0x19;
        int i2 = ((i | 0x19) & ~i1) - ~(i1 << 1) - 1;
        stateCode = i2 % 128;
        if (i2 % 2 != 0) {
            Base64Util.clamp(variableScope.nextValue(), variableScope.nextValue(), variableScope.nextValue());
            throw null;
        }
        double clamped = Base64Util.clamp(variableScope.nextValue(), variableScope.nextValue(), variableScope.nextValue());
        int i3 = stateIndex;
        int i4 = i3 & 0x1b;
        stateCode = Z_2.z(i4, ~(i3 ^ 0x1b | i4), 1, 128);
        return clamped;
    }

    /**
     * Logical OR over 0/1 values: the result is 0.0 only when neither operand is exactly 1.0.
     */
    private static double notEqualFlag(double d, char c, double d2) {
        int i = stateCode;
        int i1 = i & 0x17;
        int i2 = i ^ 0x17 | i1;
        stateIndex = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
        if (1.0d != d) {
            int i3 = i & 0x4f;
            int i4 = -(-(i | 0x4f));
            int i5 = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
            stateIndex = i5;
            if (1.0d != d2) {
                int i6 = ((i5 | 0x31) << 1) - (i5 ^ 0x31);
                stateCode = i6 % 128;
                if (i6 % 2 != 0) {
                    throw null;
                }
                return 0.0d;
            }
        }
        int i3 = i & 0x65;
        int i4 = (i | 0x65) & ~i3;
        int i5 = -(-(i3 << 1));
        int i6 = (i4 & i5) + (i5 | i4);
        stateIndex = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return 1.0d;
    }

    /**
     * Backs formula function "ho". It maps one argument through the snapshot histogram, falling
     * back to the live one.
     */
    private double readSample(String str, Expression.VariableScope variableScope) {
        int i = stateIndex;
        int i1 = i ^ 0x75;
        int i2 = (i & 0x75) << 1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCode = i3 % 128;
        int i4 = i3 % 2;
        double value = toUnit(variableScope.nextValue());
        if (i4 != 0) {
            int i5 = 48 / 0;
        }
        int i5 = stateIndex;
        stateCode = (((i5 ^ 0x67 | i5 & 0x67) << 1) - (~i5 & 0x67 | i5 & ~0x67)) % 128;
        return value;
    }

    /**
     * Order matters here. rateEstimate and minValue/maxValue must be set before the formulas run,
     * because evaluateExpr passes them in as "e", "v" and "vo". updateSmoothing has to run before
     * tilt, pressure, blink and yaw so that those formulas see the new smoothed distance in "c".
     */
    public final synchronized ScoreThresholds buildResult(boolean z) {
        int i = stateCode;
        stateIndex = ((i & ~0x41 | ~i & 0x41) + ((i & 0x41) << 1)) % 128;
        this.rateEstimate = computeRate();
        // A nonzero configured baseline is used as given. Only a zero baseline falls back to log2
        // of the smoothed distance, which is -1 when there is no distance yet.
        double d2 = this.baseline;
        if (d2 != 0.0d) {
            int i1 = stateIndex;
            int i2 = i1 ^ 0x6b;
            int i3 = (i1 & 0x6b) << 1;
            int i4 = (i2 & i3) + (i3 | i2);
            stateCode = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
        } else {
            d2 = computeLog2();
            int i1 = stateCode;
            int i2 = i1 & 0x49;
            stateIndex = (i2 + (i1 ^ 0x49 | i2)) % 128;
        }
        this.minValue = d2;
        this.maxValue = d2;
        // When z is set, minValue is replaced by the pitch formula result, which is evaluated
        // while "v" and "vo" still hold the baseline.
        if (z) {
            int i1 = stateCode;
            int i2 = i1 & 1;
            int i3 = (i1 ^ 1 | i2) << 1;
            int i4 = -((i1 | 1) & ~i2);
            int i5 = (i3 & i4) + (i4 | i3);
            stateIndex = i5 % 128;
            if (i5 % 2 == 0) {
                this.minValue = evaluateExpr(this.pitchExpression, this.settings.getPitchFormula());
                throw null;
            }
            this.minValue = evaluateExpr(this.pitchExpression, this.settings.getPitchFormula());
        }
        updateSmoothing();
        double tiltResult = evaluateExpr(this.tiltExpression, this.settings.getTiltFormula());
        boolean target = false;
        boolean z2;
        // Readiness flags are true only when a formula returns exactly 1.0.
        if (tiltResult == 1.0d) {
            int i1 = stateCode + 59;
            int i2 = i1 % 128;
            stateIndex = i2;
            z2 = true;
            int i3 = (i2 ^ 0x28) + ((i2 & 0x28) << 1);
            stateCode = (~i3 + (i3 << 1)) % 128;
        } else {
            stateIndex = (-2 - ~(stateCode + 104)) % 128;
            z2 = false;
        }
        this.leftReady = z2;
        boolean z3;
        if (evaluateExpr(this.pressureExpression, this.settings.getPressureFormula()) == 1.0d) {
            stateIndex = (stateCode + 43) % 128;
            z3 = true;
        } else {
            int i1 = stateCode;
            int i2 = (i1 ^ 0x77 | i1 & 0x77) << 1;
            int i3 = -(~i1 & 0x77 | i1 & ~0x77);
            stateIndex = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
            z3 = false;
        }
        this.rightReady = z3;
        if (evaluateExpr(this.blinkExpression, this.settings.getBlinkFormula()) == 1.0d) {
            int i1 = stateIndex;
            int i2 = i1 ^ 0x65;
            int i3 = -(-((i1 & 0x65) << 1));
            stateCode = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
            stateCode = (i1 + 117) % 128;
            target = true;
        } else {
            int i1 = stateIndex;
            int i2 = i1 & 7;
            stateCode = Z_2.z(i2, ~-(-(i1 ^ 7 | i2)), 1, 128);
        }
        this.hasTarget = target;
        this.lastDuration = evaluateExpr(this.yawExpression, this.settings.getYawFormula());
        // Stored so that describeState can report the latest snapshot.
        ScoreThresholds createResult = this.currentResult = createResult();
        int i8 = stateCode;
        stateIndex = ((i8 ^ 0x61) + ((i8 & 0x61) << 1)) % 128;
        return createResult;
    }

    /**
     * j is in milliseconds and is passed to the roll formula as "p" in seconds: 2500 ms becomes
     * 2.5.
     */
    public final synchronized boolean checkTimeout(long j) {
        int i2 = stateIndex;
        stateCode = (-2 - ~((i2 ^ 0x24) + ((i2 & 0x24) << 1))) % 128;
        double d = this.elapsedSeconds = j / 1000.0d;
        double rollResult = evaluateExpr(this.rollExpression.setVariable("p", d), this.settings.getRollFormula());
        boolean z = false;
        if (rollResult == 1.0d) {
            int i3 = stateCode;
            int i4 = i3 & 0x7d;
            int i5 = (~i4 & (i3 | 0x7d)) - ~(i4 << 1) - 1;
            stateIndex = i5 % 128;
            z = true;
            int i6 = i3 & 0x6b;
            int i7 = (i3 | 0x6b) & ~i6;
            int i8 = i6 << 1;
            stateIndex = (((i7 | i8) << 1) - (i7 ^ i8)) % 128;
        } else {
            stateIndex = (stateCode + 67) % 128;
        }
        this.isTriggered = z;
        int i3 = stateCode;
        int i4 = i3 & 0x4b;
        int i6 = i4 + (i3 ^ 0x4b | i4);
        stateIndex = i6 % 128;
        if (i6 % 2 != 0) {
            return z;
        }
        throw null;
    }

    /**
     * Binds the shared variable set before every evaluation, so each formula sees current values.
     * "z" is the measurement count, and it defaults to 1 when no measurement is available. Checked
     * failures are rethrown unchecked through sneakyThrow.
     */
    private double evaluateExpr(Expression expression, String str) {
        try {
            int i = stateCode;
            int i1 = i & 0x43;
            int i2 = i ^ 0x43 | i1;
            stateIndex = ((i1 & i2) + (i2 | i1)) % 128;
            double tc;
            try {
                tc = expression.setVariable("a", this.sampleTime).setVariable("c", getFilteredDistance())
                        .setVariable("e", this.rateEstimate).setVariable("i", this.scale).setVariable("n", this.shape)
                        .setVariable("s", getFilteredValue()).setVariable("so", getLastRate())
                        .setVariable("t", this.processNoise).setVariable("v", this.minValue)
                        .setVariable("vo", this.maxValue).setVariable("z", readCount()).evaluate(str);
            } catch (InternalException e) {
                // Wraps evaluation errors so callers see TrackerException rather than
                // InternalException.
                throw new TrackerException(e);
            }
            int i3 = stateIndex;
            stateCode = ((i3 ^ 0x3f) + ((i3 & 0x3f) << 1)) % 128;
            return tc;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Each missing field falls back to its default. The has* flags record whether scale, shape and
     * noise were actually supplied. offset keeps its previous value, which setRate may have set,
     * when the frame has none.
     */
    public final synchronized void applyConfig(CameraFrame cameraFrame) {
        int i = stateCode;
        int i1 = i & 0x3f;
        int i2 = i ^ 0x3f | i1;
        stateIndex = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        this.sampleTime = Base64Util.orDefault(cameraFrame.getSampleTime(), 0.0d).doubleValue();
        Double bE = cameraFrame.getScale();
        boolean z;
        if (bE != null) {
            int i3 = stateCode;
            int i4 = i3 & 0x55;
            int i5 = (i3 | 0x55) & ~i4;
            int i6 = -(-(i4 << 1));
            int i7 = (i5 & i6) + (i5 | i6);
            stateIndex = i7 % 128;
            z = true;
        } else {
            stateCode = (stateIndex + 47) % 128;
            z = false;
        }
        this.hasScale = z;
        this.scale = Base64Util.orDefault(bE, 100.0d).doubleValue();
        Double bD = cameraFrame.getShape();
        boolean z1;
        if (bD != null) {
            int i3 = stateCode;
            int i4 = i3 & 9;
            int i5 = (i3 | 9) & ~i4;
            int i6 = i4 << 1;
            stateCode = ((stateIndex = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128) + 13) % 128;
            z1 = true;
        } else {
            int i3 = stateIndex;
            int i4 = i3 ^ 0x2b;
            int i5 = (i3 & 0x2b | i4) << 1;
            int i6 = -i4;
            stateCode = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128;
            z1 = false;
        }
        this.hasShape = z1;
        this.shape = Base64Util.orDefault(bD, 1.8d).doubleValue();
        this.baseline = Base64Util.orDefault(cameraFrame.getBaseline(), 0.0d).doubleValue();
        Double bC = cameraFrame.getProcessNoise();
        boolean z2;
        if (bC != null) {
            int i3 = stateIndex;
            int i4 = i3 & 0x77;
            int i5 = i3 ^ 0x77 | i4;
            int i6 = ((i4 & i5) + (i5 | i4)) % 128;
            stateCode = i6;
            int i7 = (i6 | 0x51) << 1;
            int i8 = -(i6 & ~0x51 | ~i6 & 0x51);
            stateIndex = (((i7 | i8) << 1) - (i7 ^ i8)) % 128;
            z2 = true;
        } else {
            int i3 = stateCode;
            stateIndex = (((i3 | 0x67) << 1) - (i3 ^ 0x67)) % 128;
            z2 = false;
        }
        this.hasNoise = z2;
        this.processNoise = Base64Util.orDefault(bC, 0.01d).doubleValue();
        this.offset = Base64Util.orDefault(cameraFrame.getOffset(), this.offset).doubleValue();
        this.config = cameraFrame;
        int i3 = stateCode;
        int i4 = i3 & 0x51;
        int i9 = ((i3 ^ 0x51 | i4) << 1) - ((i3 | 0x51) & ~i4);
        stateIndex = i9 % 128;
        if (i9 % 2 == 0) {
            int i6 = 36 / 0;
        }
    }

    /**
     * A null level clears the smoother, so the getters report -1 until a new level arrives.
     */
    public final synchronized void applyLevel(Double d) {
        int i0 = stateIndex;
        int i1 = i0 & 0x71;
        int i = ((i0 | 0x71) & ~i1) + (i1 << 1);
        stateCode = i % 128;
        if (i % 2 != 0) {
            int i3 = 82 / 0;
        }
        if (d != null) {
            this.smoothedValue.update(d);
            int i3 = stateIndex;
            int i4 = (i3 & 5) + (i3 | 5);
            stateCode = i4 % 128;
            if (i4 % 2 == 0) {
                return;
            }
            throw null;
        }
        this.smoothedValue.reset();
        int i3 = stateCode;
        int i4 = i3 ^ 0x2b;
        int i5 = ((i3 & 0x2b | i4) << 1) - ~-i4 - 1;
        stateIndex = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 69 / 0;
        }
    }

    public final synchronized void setCurve(PixelHistogram pixelHistogram) {
        int i = stateIndex;
        int i1 = (i ^ 0x70) + ((i & 0x70) << 1) - 1;
        int i2 = i1 % 128;
        stateCode = i2;
        if (i1 % 2 == 0) {
            this.curve = pixelHistogram;
            int i3 = i2 | 3;
            stateIndex = Z_2.z(i3 << 1, ~-(i3 & ~(i2 & 3)), 1, 128);
            return;
        }
        this.curve = pixelHistogram;
        throw null;
    }

    public final synchronized void setRate(Float f) {
        int i = stateIndex + 69;
        int i1 = i % 128;
        stateCode = i1;
        if (i % 2 == 0) {
            if (f != null) {
                int i2 = i1 & 0x6d;
                stateIndex = (i2 + (i1 ^ 0x6d | i2)) % 128;
                this.offset = f.floatValue();
                int i3 = stateCode;
                int i4 = i3 ^ 0x6f;
                int i5 = (i3 & 0x6f | i4) << 1;
                int i6 = -i4;
                stateIndex = (((i5 | i6) << 1) - (i5 ^ i6)) % 128;
            }
            stateIndex = (stateCode + 49) % 128;
            return;
        }
        throw null;
    }

    /**
     * All eight formula expressions are built once here and then reused. setVariable on them
     * overwrites the previous bindings.
     */
    public SignalTracker(Context context, TrackerSettings trackerSettings, CameraOptions cameraOptions) {
        this.context = context;
        this.measurementSource = cameraOptions;
        this.settings = trackerSettings;
        initExpressions();
    }

    private static double atMostFlag(double d, char c, double d2) {
        int i = stateCode;
        int i1 = i & 0x51;
        int i2 = ((i ^ 0x51 | i1) << 1) - (~i1 & (i | 0x51));
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        if (i3 == 0) {
            int i4 = 17 / 0;
        }
        if (d <= d2) {
            i += 116;
            stateIndex = (-2 - ~i) % 128;
            return 1.0d;
        }
        int i4 = i & 0x6d;
        int i5 = i | 0x6d;
        stateIndex = (((i4 | i5) << 1) - (i4 ^ i5)) % 128;
        return 0.0d;
    }

    /**
     * Returns the level captured by resetState, or the live smoothed level if none has been
     * captured.
     */
    private double getLastRate() {
        int i = stateIndex;
        int i1 = i & ~0x7d | ~i & 0x7d;
        int i2 = (i & 0x7d) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateCode = i3 % 128;
        int i4 = i3 % 2;
        Double lastValue = this.lastValue;
        double d;
        if (i4 != 0) {
            d = Base64Util.orDefault(lastValue, getFilteredValue()).doubleValue();
            int i5 = 47 / 0;
        } else {
            d = Base64Util.orDefault(lastValue, getFilteredValue()).doubleValue();
        }
        return d;
    }

    /**
     * mapValue and toUnit are sampled at 0.5, which is the value describeState shows as h[o](0.5).
     * Camera fields are null when no config has been applied.
     */
    private synchronized ScoreThresholds createResult() {
        CameraFrame config = this.config;
        return new ScoreThresholds(this.offset, BitmapUtils.getScreenSizeMm(), this.sampleTime, getFilteredDistance(),
                this.rateEstimate, mapValue(0.5d), toUnit(0.5d), this.scale, this.hasScale, this.shape, this.hasShape,
                getFilteredValue(), getLastRate(), this.processNoise, this.hasNoise, this.minValue, readCount(),
                this.maxValue, this.hasTarget, this.leftReady, this.rightReady, this.lastDuration, this.isTriggered,
                this.isSettled, this.elapsedSeconds,
                config != null ? config.getExposureTime() : null,
                config != null ? config.getSensitivity() : null,
                config != null ? config.getAperture() : null,
                config != null ? config.getFocalLength() : null,
                config != null ? config.getFrameDuration() : null,
                config != null ? config.getFocusDistance() : null,
                config != null ? config.getExposureMode() : null,
                config != null ? config.getFocusMode() : null,
                config != null ? config.getWhiteBalanceMode() : null,
                config != null ? config.getFlashState() : null,
                config != null ? config.getSceneMode() : null,
                config != null ? config.getNoiseReductionMode() : null,
                config != null ? config.getLensState() : null,
                config != null ? config.getSensorTimestamp() : null);
    }

    /**
     * A missing measurement counts as 1.0.
     */
    private double readCount() {
        int i = stateIndex + 37;
        stateCode = i % 128;
        if (i % 2 != 0) {
            this.measurementSource.getMeasurement();
            throw null;
        }
        Number number = this.measurementSource.getMeasurement();
        if (number == null) {
            int i1 = stateIndex;
            stateCode = Z_2.z((i1 ^ 5 | i1 & 5) << 1, ~-(i1 & ~5 | ~i1 & 5), 1, 128);
            int i2 = (i1 ^ 0x74) + ((i1 & 0x74) << 1);
            int i3 = ~i2 + (i2 << 1);
            stateCode = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 51 / 0;
            }
            return 1.0d;
        }
        double doubleValue = number.doubleValue();
        int i1 = stateCode;
        int i2 = i1 & 0x75;
        int i3 = -(-(i1 | 0x75));
        stateIndex = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        return doubleValue;
    }

    /**
     * Operators are single characters. > and < bind tighter (10) than & and | (5), so "a>b&c<d"
     * groups as the two comparisons joined by AND. "A" is the screen size in millimetres. "F" is
     * the offset as it stands when the expression is built; this runs in the constructor, so "F"
     * stays at the default of 0.
     */
    private Expression createExpression() {
        Expression expression = new Expression().withFunction("clamp", new FormulaEvaluator())
                .withOperator(new Expression.Term('>', 10, 10, 66, false, new OperatorLambda(4)))
                .withOperator(new Expression.Term('<', 10, 10, 66, false, new OperatorLambda(5)))
                .withOperator(new Expression.Term('&', 5, 5, 66, false, new OperatorLambda(6)))
                .withOperator(new Expression.Term('|', 5, 5, 66, false, new OperatorLambda(7)))
                .withOperator(new Expression.Term('£', 10, 10, 66, false, new OperatorLambda(8)))
                .withOperator(new Expression.Term('€', 10, 10, 66, false, new OperatorLambda(9)))
                .withFunction("h", new ModeEvaluator(this, 0)).withFunction("ho", new ModeEvaluator(this, 1))
                .setVariable("A", BitmapUtils.getScreenSizeMm()).setVariable("F", this.offset);
        int i = stateCode + 55;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int i1 = 86 / 0;
        }
        return expression;
    }

    private void initExpressions() {
        int i0 = stateCode;
        int i1 = i0 & 7;
        int i2 = -(-(i0 ^ 7 | i1));
        stateIndex = ((i1 & i2) + (i2 | i1)) % 128;
        this.pressureExpression = createExpression();
        this.tiltExpression = createExpression();
        this.blinkExpression = createExpression();
        this.yawExpression = createExpression();
        this.pitchExpression = createExpression();
        this.rollExpression = createExpression();
        this.distanceExpression = createExpression();
        this.brightnessExpression = createExpression();
        int i3 = stateCode;
        int i4 = i3 ^ 0x67;
        int i5 = (i3 & 0x67) << 1;
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        stateIndex = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns log2(shape² / processNoise), or 0 when either value is not positive. With the
     * defaults, 1.8² / 0.01 = 324, and log2(324) is about 8.34.
     */
    private double computeRate() {
        int i;
        int i1;
        int i2 = (stateIndex + 41) % 128;
        stateCode = i2;
        double processNoise = this.processNoise;
        double d = 0.0d;
        if (processNoise > 0.0d) {
            int i3 = (i2 + 87) % 128;
            stateIndex = i3;
            double shape = this.shape;
            if (shape > 0.0d) {
                stateCode = Z_2.z(i3 & ~0x4f | ~i3 & 0x4f, ~((i3 & 0x4f) << 1), 1, 128);
                d = Math.log(shape * shape / processNoise) / Math.log(2.0d);
                int i4 = stateCode;
                i = i4 ^ 0x69;
                i1 = (i4 & 0x69) << 1;
            } else {
                i = i2 & 0x79;
                i1 = i2 | 0x79;
            }
        } else {
            i = i2 & 0x79;
            i1 = i2 | 0x79;
        }
        stateIndex = (i + i1) % 128;
        int i5 = stateCode;
        int i6 = (i5 ^ 0x3b | i5 & 0x3b) << 1;
        int i7 = -(~i5 & 0x3b | i5 & ~0x3b);
        stateIndex = ((i6 & i7) + (i7 | i6)) % 128;
        return d;
    }

    /**
     * Distance results below 0 or above 100000 are dropped, and so is any result while
     * processNoise is above 10. In those cases the smoother keeps its previous value.
     */
    private void updateSmoothing() {
        stateIndex = (stateCode + 83) % 128;
        double evaluateExpr = evaluateExpr(this.brightnessExpression, this.settings.getBrightnessFormula());
        if (!(evaluateExpr < 0.0d)) {
            int i = stateIndex;
            int i1 = i & 0x4b;
            int i2 = ((i ^ 0x4b | i1) << 1) - ~-((i | 0x4b) & ~i1) - 1;
            stateCode = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            if (!(evaluateExpr > 100000.0d) && !(this.processNoise > 10.0d)) {
                this.smoothedDistance.update(evaluateExpr);
                int i3 = stateIndex;
                int i4 = (i3 ^ 0xc) + ((i3 & 0xc) << 1) - 1;
                stateCode = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
        Locale.getDefault();
        int i = stateCode;
        int i1 = i & 0x43;
        int i2 = i1 + (i ^ 0x43 | i1);
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 15 / 0;
        }
    }

    /**
     * With distance 8 this returns 3. With no smoothed distance it returns -1, and a distance of 0
     * gives negative infinity.
     */
    private double computeLog2() {
        stateCode = (stateIndex + 49) % 128;
        Number number = this.smoothedDistance.getValue();
        if (number == null) {
            int i = stateCode;
            int i1 = ((i | 0x5d) << 1) - (i ^ 0x5d);
            int i2 = i1 % 128;
            stateIndex = i2;
            if (i1 % 2 == 0) {
                throw null;
            }
            int i3 = ((i2 | 0x11) << 1) - (i2 ^ 0x11);
            stateCode = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return -1.0d;
        }
        double log = Math.log(number.doubleValue()) / Math.log(2.0d);
        int i = stateIndex;
        stateCode = ((i & 0x43) + (i | 0x43)) % 128;
        return log;
    }

    private double getFilteredValue() {
        int i = stateIndex + 23;
        stateCode = i % 128;
        if (i % 2 != 0) {
            Base64Util.orDefault(this.smoothedValue.getValue(), -1.0d).doubleValue();
            throw null;
        }
        return Base64Util.orDefault(this.smoothedValue.getValue(), -1.0d).doubleValue();
    }

    private double getFilteredDistance() {
        int i = stateCode;
        stateIndex = (((i | 0x73) << 1) - (i ^ 0x73)) % 128;
        double doubleValue = Base64Util.orDefault(this.smoothedDistance.getValue(), -1.0d).doubleValue();
        int i1 = stateIndex;
        int i2 = i1 & 0x23;
        int i3 = -(-(i1 ^ 0x23 | i2));
        stateCode = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        return doubleValue;
    }

    /**
     * The distance formula receives the elapsed time as "p". isSettled is true only when the
     * formula returns exactly 1.0.
     */
    public final synchronized boolean updateSettled(long j) {
        int i = stateCode + 23;
        stateIndex = i % 128;
        int i1 = i % 2;
        boolean z = true;
        double d = j;
        double p;
        if (i1 == 0) {
            p = this.elapsedSeconds = d / 1000.0d;
        } else {
            p = this.elapsedSeconds = d / 1000.0d;
        }
        if (evaluateExpr(this.distanceExpression.setVariable("p", p), this.settings.getDistanceFormula()) != 1.0d) {
            int i2 = stateIndex + 70;
            stateCode = (~i2 + (i2 << 1)) % 128;
            z = false;
        } else {
            int i3 = stateIndex;
            stateCode = (((i3 ^ 5 | i3 & 5) << 1) - (~i3 & 5 | i3 & ~5)) % 128;
        }
        this.isSettled = z;
        int i2 = stateIndex;
        int i3 = i2 & 0x35;
        stateCode = (i3 + (i2 ^ 0x35 | i3)) % 128;
        return z;
    }

    public final synchronized boolean getHasTarget() {
        int i = stateIndex;
        boolean z = this.hasTarget;
        int i1 = i & 0x35;
        int i2 = (i | 0x35) & ~i1;
        int i3 = i1 << 1;
        stateCode = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
        return z;
    }

    public final synchronized boolean getRightReady() {
        int i = stateCode;
        int i1 = i & 0x73;
        int i2 = -(-(i ^ 0x73 | i1));
        int i3 = (i1 & i2) + (i1 | i2);
        stateIndex = i3 % 128;
        boolean z;
        if (i3 % 2 == 0) {
            z = this.rightReady;
            int i4 = 38 / 0;
        } else {
            z = this.rightReady;
        }
        i += 65;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int i4 = 19 / 0;
        }
        return z;
    }

    public final synchronized double getLastDuration() {
        int i = stateCode;
        int i1 = i & 0x15;
        int next = Z_2.z((i ^ 0x15 | i1) << 1, ~-((i | 0x15) & ~i1), 1, 128);
        stateIndex = next;
        double d = this.lastDuration;
        int i2 = next & 0x7b;
        stateCode = Z_2.z(i2, ~(next ^ 0x7b | i2), 1, 128);
        return d;
    }

    public final synchronized boolean getLeftReady() {
        int i = stateIndex;
        int i1 = (i ^ 0x71 | i & 0x71) << 1;
        int i2 = -(~i & 0x71 | i & ~0x71);
        int i3 = stateCode = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        boolean z = this.leftReady;
        int i4 = i3 + 41;
        stateIndex = i4 % 128;
        if (i4 % 2 != 0) {
            return z;
        }
        throw null;
    }

    /**
     * Freezes the current histogram and level for toUnit and getLastRate, and makes maxValue equal
     * to minValue.
     */
    public final synchronized void resetState() {
        int i0 = stateIndex;
        int i = (i0 ^ 0x19) + ((i0 & 0x19) << 1);
        stateCode = i % 128;
        if (i % 2 == 0) {
            this.derivedCurve = this.curve;
            this.lastValue = this.smoothedValue.getValue();
            this.maxValue = this.minValue;
            int i2 = stateCode;
            int i3 = i2 & 0x25;
            stateIndex = Z_2.z((i2 ^ 0x25 | i3) << 1, ~-((i2 | 0x25) & ~i3), 1, 128);
            return;
        }
        this.derivedCurve = this.curve;
        this.lastValue = this.smoothedValue.getValue();
        this.maxValue = this.minValue;
        throw null;
    }

    /**
     * Multi-line debug text built from the last buildResult. It returns an empty string until
     * buildResult has run once.
     */
    public final String describeState() {
        int i0 = stateCode;
        int i1 = i0 & 0x5d;
        int i3 = i0 ^ 0x5d | i1;
        int i2 = (i1 & i3) + (i3 | i1);
        int i4 = i2 % 128;
        stateIndex = i4;
        if (i2 % 2 == 0) {
            int i5 = 28 / 0;
        }
        if (this.currentResult == null) {
            int i5 = (i4 | 0x3f) << 1;
            int i6 = -(~i4 & 0x3f | i4 & ~0x3f);
            int i7 = ((i5 & i6) + (i6 | i5)) % 128;
            stateCode = i7;
            int i8 = ((i7 | 0x6a) << 1) - (i7 ^ 0x6a);
            int i9 = ~i8 + (i8 << 1);
            stateIndex = i9 % 128;
            if (i9 % 2 == 0) {
                throw null;
            }
            return "";
        }
        String str = "<- tc: " + this.settings.getTcDescription();
        String str2 = "<- tf: " + this.settings.getTfDescription();
        String str3 = "<- tb: " + this.settings.getTbDescription();
        String str4 = "<- sd: " + this.settings.getSdDescription();
        String str5 = "<- ev: " + this.settings.getEvDescription();
        String str6 = "<- su: " + this.settings.getSuDescription();
        String str7 = "<- sl: " + this.settings.getSlDescription();
        String str8 = "<- cl: " + this.settings.getClDescription();
        String str9 = "A = " + ValueFormatter.format(Double.valueOf(this.currentResult.upperBound));
        String str10 = "F = " + ValueFormatter.format(Double.valueOf(this.currentResult.lowerBound)) + " z = " + ValueFormatter.format(Double.valueOf(this.currentResult.weight));
        String str11 = "a = " + ValueFormatter.format(Double.valueOf(this.currentResult.centerX));
        String str12 = "c = " + ValueFormatter.format(Double.valueOf(this.currentResult.centerY));
        String str13 = "e = " + ValueFormatter.format(Double.valueOf(this.currentResult.radius));
        String str14 = "h[o](0.5) = " + ValueFormatter.format(Double.valueOf(this.currentResult.margin)) + " [" + ValueFormatter.format(Double.valueOf(this.currentResult.scale)) + "]";
        String str15 = "i = " + ValueFormatter.format(Double.valueOf(this.currentResult.offset));
        String str16 = "n = " + ValueFormatter.format(Double.valueOf(this.currentResult.tolerance));
        String str17 = "s[o] = " + ValueFormatter.format(Double.valueOf(this.currentResult.gain)) + " [" + ValueFormatter.format(Double.valueOf(this.currentResult.decay)) + "]";
        String str18 = "t = " + ValueFormatter.format(Double.valueOf(this.currentResult.limit));
        String str19 = "v[o] = " + ValueFormatter.format(Double.valueOf(this.currentResult.bias)) + " [" + ValueFormatter.format(Double.valueOf(this.currentResult.minSize)) + "]";
        StringBuilder sb = new StringBuilder("p = ");
        sb.append(ValueFormatter.format(Double.valueOf(this.currentResult.ratio)));
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder("ld = ");
        int level;
        if (this.currentResult.enabled) {
            int i6 = stateCode;
            int i7 = (i6 | 0x3f) << 1;
            int i8 = -(0x3f & ~i6 | i6 & ~0x3f);
            int i9 = (i7 & i8) + (i8 | i7);
            stateIndex = i9 % 128;
            level = i9 % 2 == 0 ? 3 : 2;
            int i10 = i6 & 0x5f;
            stateIndex = (((i6 | 0x5f) & ~i10) + (i10 << 1)) % 128;
        } else {
            level = 1;
            int i6 = stateIndex;
            int i7 = i6 & 0x1f;
            stateCode = (i7 + (i6 ^ 0x1f | i7)) % 128;
        }
        sb3.append(level);
        String str20 = "-> tc = " + this.currentResult.strict + " tf = " + this.currentResult.visible + " tb = " + this.currentResult.verbose + " sd = " + ValueFormatter.formatShort(Double.valueOf(this.currentResult.maxSize)) + " su = " + this.currentResult.locked + " sl = " + this.currentResult.closed;
        String[] strArr2 = new String[22];
        strArr2[0] = str;
        strArr2[1] = str2;
        strArr2[2] = str3;
        strArr2[3] = str4;
        strArr2[4] = str5;
        strArr2[5] = str6;
        strArr2[6] = str7;
        strArr2[7] = str8;
        strArr2[8] = str9;
        strArr2[9] = str10;
        strArr2[10] = str11;
        strArr2[11] = str12;
        strArr2[12] = str13;
        strArr2[13] = str14;
        strArr2[14] = str15;
        strArr2[15] = str16;
        strArr2[16] = str17;
        strArr2[17] = str18;
        strArr2[18] = str19;
        strArr2[19] = sb2;
        strArr2[20] = sb3.toString();
        strArr2[21] = str20;
        String join = TextUtils.join("\n", strArr2);
        int i7 = stateCode;
        stateIndex = ((i7 & 0x29) + (i7 | 0x29)) % 128;
        return join;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
