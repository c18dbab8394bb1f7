package br.com.alvonia.gedi;

/**
 * Binds clock defaults to its owning GEDI, fixed at construction.
 */
class GediHolderM extends AbstractClock {
    final GEDI gedi;

    public GediHolderM(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
