package com.jallelor.sdk.base;

/**
 * The tracker's formulas. The state report names each by its outcome's short name (tc, tf, tb, sd,
 * su, sl, ev, cl), so the description getters return the same formulas.
 */
public final class TrackerSettings {
    private final String tiltFormula;
    private final String pressureFormula;
    private final String blinkFormula;
    private final String yawFormula;
    private final String rollFormula;
    private final String distanceFormula;
    private final String brightnessFormula;
    private final String pitchFormula;

    public TrackerSettings(String tiltFormula, String pressureFormula, String blinkFormula, String yawFormula,
                           String rollFormula, String distanceFormula, String brightnessFormula, String pitchFormula) {
        this.tiltFormula = tiltFormula;
        this.pressureFormula = pressureFormula;
        this.blinkFormula = blinkFormula;
        this.yawFormula = yawFormula;
        this.rollFormula = rollFormula;
        this.distanceFormula = distanceFormula;
        this.brightnessFormula = brightnessFormula;
        this.pitchFormula = pitchFormula;
    }

    /** Decides leftReady (tc). */
    public String getTiltFormula() {
        return tiltFormula;
    }

    /** Decides rightReady (tf). */
    public String getPressureFormula() {
        return pressureFormula;
    }

    /** Decides hasTarget (tb). */
    public String getBlinkFormula() {
        return blinkFormula;
    }

    /** Gives the score (sd). */
    public String getYawFormula() {
        return yawFormula;
    }

    /** Decides the timeout (su), with the elapsed seconds as "p". */
    public String getRollFormula() {
        return rollFormula;
    }

    /** Decides settling (sl), with the elapsed seconds as "p". */
    public String getDistanceFormula() {
        return distanceFormula;
    }

    /** Gives the distance that is smoothed into "c" (ev). */
    public String getBrightnessFormula() {
        return brightnessFormula;
    }

    /** Gives "v" when buildResult is asked for it (cl). */
    public String getPitchFormula() {
        return pitchFormula;
    }

    public String getTcDescription() {
        return tiltFormula;
    }

    public String getTfDescription() {
        return pressureFormula;
    }

    public String getTbDescription() {
        return blinkFormula;
    }

    public String getSdDescription() {
        return yawFormula;
    }

    public String getSuDescription() {
        return rollFormula;
    }

    public String getSlDescription() {
        return distanceFormula;
    }

    public String getEvDescription() {
        return brightnessFormula;
    }

    public String getClDescription() {
        return pitchFormula;
    }
}
