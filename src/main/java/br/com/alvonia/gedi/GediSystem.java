/*
 * System component built on SystemBase behaviour, bound to its owning GEDI.
 */
package br.com.alvonia.gedi;

class GediSystem extends SystemBase {
    final GEDI gedi;

    public GediSystem(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
