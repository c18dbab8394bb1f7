package br.com.alvonia.gedi;

/**
 * Binds SmartCardBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderE extends SmartCardBase {
    final GEDI gedi;

    public GediHolderE(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
