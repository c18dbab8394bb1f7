/*
 * Smart card component built on SmartCardBase behaviour, bound to its owning GEDI.
 */
package br.com.alvonia.gedi;

class GediSmartCard extends SmartCardBase {
    final GEDI gedi;

    public GediSmartCard(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
