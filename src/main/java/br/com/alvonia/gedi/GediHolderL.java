package br.com.alvonia.gedi;

/**
 * Binds contactless defaults to its owning GEDI, fixed at construction.
 */
class GediHolderL extends AbstractContactless {
    final GEDI gedi;

    public GediHolderL(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
