// Stand-in for a value of the measurement rules interpreter; g is "undefined".
package com.google.android.gms.internal.measurement;

public class n_2 {
    public static final n_2 g = new n_2(null);
    public final Object value;

    public n_2(Object value) {
        this.value = value;
    }
}
