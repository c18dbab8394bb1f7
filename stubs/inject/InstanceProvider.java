// Stand-in for a dependency-injection factory that can be given its parent once built.
package inject;

import provision.InstanceSource;

public interface InstanceProvider extends InstanceSource {
    void setParent(Object parent);
}
