package gedi.impl;

import br.com.alvonia.gedi.SystemBase;

/**
 * The ISYS module of the terminal; the interface declares nothing to implement.
 */
public final class SmartCardInit extends SystemBase {
}
