package br.com.alvonia.gedi;

/**
 * Binds PrinterBase behaviour to its owning GEDI, fixed at construction.
 */
class GediHolderG extends PrinterBase {
    final GEDI gedi;

    public GediHolderG(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
