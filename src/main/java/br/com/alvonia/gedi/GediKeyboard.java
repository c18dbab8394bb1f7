/*
 * Keyboard built on AbstractKeyboard defaults, bound to its owning GEDI.
 */
package br.com.alvonia.gedi;

class GediKeyboard extends AbstractKeyboard {
    final GEDI gedi;

    public GediKeyboard(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
