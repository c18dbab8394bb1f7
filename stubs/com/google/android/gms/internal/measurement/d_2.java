// Stand-in for the measurement interpreter's array value: q() gives its indices, s(i) an element.
package com.google.android.gms.internal.measurement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;

public class d_2 extends n_2 {
    public final List<n_2> items;

    public d_2(n_2... items) {
        super(null);
        this.items = Arrays.asList(items);
    }

    public Iterator<Integer> q() {
        return IntStream.range(0, items.size()).iterator();
    }

    public n_2 s(int index) {
        return index < items.size() ? items.get(index) : n_2.g;
    }
}
