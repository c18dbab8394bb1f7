package br.com.alvonia.gedi;

/**
 * Binds GediBaseZ behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderG extends GediBaseZ {
    final GEDI gedi;

    public GediHolderG(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
