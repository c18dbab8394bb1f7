package br.com.alvonia.gedi;

/**
 * Binds MsrBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderR extends MsrBase {
    final GEDI gedi;

    public GediHolderR(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
