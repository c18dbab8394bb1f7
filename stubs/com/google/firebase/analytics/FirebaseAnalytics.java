// Stand-in for the analytics entry point: a_3 is the measurement service it hands calls to.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.p0_2;

public class FirebaseAnalytics {
    public final p0_2 a_3;

    public FirebaseAnalytics(p0_2 measurement) {
        this.a_3 = measurement;
    }
}
