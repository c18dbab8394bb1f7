package br.com.alvonia.gedi;

/**
 * Binds KmsBase behaviour to its owning GEDI, fixed at construction.
 */
class GediKms extends KmsBase {
    final GEDI gedi;

    public GediKms(GEDI gedi) {
        // gedi is still null while the base constructor runs.
        super();
        this.gedi = gedi;
    }
}
