/*
 * Audio component built on AudioBase behaviour, holding the GEDI it belongs to.
 */
package br.com.alvonia.gedi;

class GediAudio extends AudioBase {
    final GEDI gedi;

    public GediAudio(GEDI gedi) {
        super();
        this.gedi = gedi;
    }
}
