package br.com.alvonia.gedi;

/**
 * Binds GediBaseY behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderF extends GediBaseY {
    final GEDI gedi;

    public GediHolderF(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
