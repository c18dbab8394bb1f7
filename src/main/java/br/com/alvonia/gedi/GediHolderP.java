package br.com.alvonia.gedi;

/**
 * Binds GediBaseV behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderP extends GediBaseV {
    final GEDI gedi;

    public GediHolderP(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
