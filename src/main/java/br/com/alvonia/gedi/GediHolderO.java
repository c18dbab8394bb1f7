package br.com.alvonia.gedi;

/**
 * Binds info defaults to its owning GEDI, fixed at construction.
 */
class GediHolderO extends AbstractInfo {
    final GEDI gedi;

    public GediHolderO(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
