package com.google.android.gms.internal.measurement;

/** The fingerprinter handed through the fingerprint pipeline; the code here reads none of its members. */
public final class AnalyticsClient {
}
