package br.com.alvonia.gedi;

/**
 * Binds AudioBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderK extends AudioBase {
    final GEDI gedi;

    public GediHolderK(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
