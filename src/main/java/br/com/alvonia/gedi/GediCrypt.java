/*
 * Cryptography built on AbstractCrypt's software routines, bound to its owning GEDI.
 */
package br.com.alvonia.gedi;

class GediCrypt extends AbstractCrypt {
    final GEDI gedi;

    public GediCrypt(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
