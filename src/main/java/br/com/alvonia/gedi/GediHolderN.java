package br.com.alvonia.gedi;

/**
 * Binds crypto helpers to its owning GEDI, fixed at construction.
 */
class GediHolderN extends AbstractCrypt {
    final GEDI gedi;

    public GediHolderN(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
