package br.com.alvonia.gedi;

/**
 * Binds LedBase behaviour to its owning GEDI, fixed at construction.
 */
class GediLed extends LedBase {
    final GEDI gedi;

    public GediLed(GEDI gedi) {
        // gedi is still null while the base constructor runs.
        super();
        this.gedi = gedi;
    }
}
