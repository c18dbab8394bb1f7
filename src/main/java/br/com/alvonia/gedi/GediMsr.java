package br.com.alvonia.gedi;

/**
 * Binds MsrBase behaviour to its owning GEDI, fixed at construction.
 */
class GediMsr extends MsrBase {
    final GEDI gedi;

    public GediMsr(GEDI gedi) {
        // gedi is still null while the base constructor runs.
        super();
        this.gedi = gedi;
    }
}
