/*
 * Empty abstract base; concrete subclasses must implement every ISYS method themselves.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.interfaces.ISYS;

public abstract class SystemBase implements ISYS {
      public SystemBase() {

      }

}
