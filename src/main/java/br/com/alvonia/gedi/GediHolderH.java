package br.com.alvonia.gedi;

/**
 * Binds LedBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderH extends LedBase {
    final GEDI gedi;

    public GediHolderH(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
