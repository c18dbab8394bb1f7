package br.com.alvonia.gedi;

/**
 * Binds SystemBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderI extends SystemBase {
    final GEDI gedi;

    public GediHolderI(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
