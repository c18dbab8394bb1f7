// Stand-in for the language runtime's list builder (listOf).
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Lists {
    public static List listOf(Object[] items) {
        // This copy is growable and detached. Kotlin's listOf wraps the array itself.
        return new ArrayList<>(Arrays.asList(items));
    }
}
