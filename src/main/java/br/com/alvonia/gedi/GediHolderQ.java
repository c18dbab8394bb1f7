package br.com.alvonia.gedi;

/**
 * Binds keyboard defaults to its owning GEDI, fixed at construction.
 */
class GediHolderQ extends AbstractKeyboard {
    final GEDI gedi;

    public GediHolderQ(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
