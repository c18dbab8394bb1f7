package br.com.alvonia.gedi;

/**
 * Binds GediBaseX behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderR extends GediBaseX {
    final GEDI gedi;

    public GediHolderR(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
