package br.com.alvonia.gedi;

/**
 * Binds ApManagerBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderF extends ApManagerBase {
    final GEDI gedi;

    public GediHolderF(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
