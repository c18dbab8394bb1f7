// Stand-in for a dependency-injection provider that builds its value once and then keeps it.
package cached;

import provision.InstanceSource;

public class CachedSource implements InstanceSource {
    private final InstanceSource delegate;
    private volatile Object value;

    public CachedSource(InstanceSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = delegate.get();
                }
            }
        }
        return value;
    }
}
