/*
 * Clock built on AbstractClock defaults, keeping a reference to its owning GEDI.
 */
package br.com.alvonia.gedi;

class GediClock extends AbstractClock {
    final GEDI gedi;

    public GediClock(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
