package br.com.alvonia.gedi;

/**
 * Binds PrinterBase behaviour to its owning GEDI, fixed at construction.
 */
class GediPrinter extends PrinterBase {
    final GEDI gedi;

    public GediPrinter(GEDI gedi) {
        // gedi is still null while the base constructor runs.
        super();
        this.gedi = gedi;
    }
}
