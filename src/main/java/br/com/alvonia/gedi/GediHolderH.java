package br.com.alvonia.gedi;

/**
 * Binds GediBaseW behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderH extends GediBaseW {
    final GEDI gedi;

    public GediHolderH(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
