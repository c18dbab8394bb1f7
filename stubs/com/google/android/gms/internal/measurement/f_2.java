// Stand-in for the measurement interpreter's control value: a return that ends a statement list.
package com.google.android.gms.internal.measurement;

public class f_2 extends n_2 {
    public f_2(n_2 result) {
        super(result);
    }
}
