// Stand-in for a lazily computed value (the share plug-in's file provider authority).
package provider;

public interface AuthorityProvider {
    Object getAuthority();
}
