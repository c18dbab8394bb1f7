package br.com.alvonia.gedi;

/**
 * Binds ApManagerBase behaviour to its owning GEDI, fixed at construction.
 */
class GediPackageManager extends ApManagerBase {
    final GEDI gedi;

    public GediPackageManager(GEDI gedi) {
        // gedi is still null while the base constructor runs.
        super();
        this.gedi = gedi;
    }
}
