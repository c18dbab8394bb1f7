/*
 * Device information built on AbstractInfo defaults, bound to its owning GEDI.
 */
package br.com.alvonia.gedi;

class GediInfo extends AbstractInfo {
    final GEDI gedi;

    public GediInfo(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
