/*
 * Contactless reader built on AbstractContactless defaults, bound to its owning GEDI.
 */
package br.com.alvonia.gedi;

class GediContactless extends AbstractContactless {
    final GEDI gedi;

    public GediContactless(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
