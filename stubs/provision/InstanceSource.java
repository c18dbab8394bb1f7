// Stand-in for a dependency-injection provider.
package provision;

public interface InstanceSource {
    Object get();
}
