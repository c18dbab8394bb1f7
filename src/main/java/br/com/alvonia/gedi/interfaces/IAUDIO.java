/*
 * Audio device of the terminal, offering a single beep.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;

public interface IAUDIO {
    void Beep() throws GediException;
}
