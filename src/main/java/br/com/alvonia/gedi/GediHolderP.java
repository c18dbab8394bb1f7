package br.com.alvonia.gedi;

/**
 * Binds KmsBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderP extends KmsBase {
    final GEDI gedi;

    public GediHolderP(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
