/*
 * Default audio base whose Beep fails with NOT_AVAILABLE unless a subclass overrides it.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IAUDIO;

public abstract class AudioBase implements IAUDIO {

   @Override
   public void Beep() throws GediException {
      throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
   }

}
