// Stand-in for the measurement task that sets a user property; a null value clears it.
package com.google.android.gms.internal.measurement;

public class X_2 implements Runnable {
    public final p0_2 service;
    public final String name;
    public final String value;

    public X_2(p0_2 service, String name, String value, int kind) {
        this.service = service;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        if (value == null) {
            service.userProperties.remove(name);
        } else {
            service.userProperties.put(name, value);
        }
    }
}
