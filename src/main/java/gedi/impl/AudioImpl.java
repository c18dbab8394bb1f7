/*
 * Sounds the terminal buzzer through the shared binder service and turns any non-zero result or
 * failure into an AUDIO_ERROR GediException.
 */
package gedi.impl;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IAUDIO;
import app.device.ServiceRegistry;

public final class AudioImpl implements IAUDIO {
    private static final Logger log = Logger.getLogger(AudioImpl.class.getName());
    public GediFactoryClient device;

    /*========== Audio  ==========*/

    @Override
    public void Beep() throws GediException {
        try {
            int ret;
            synchronized(device) {
                ret = ((RemoteProxy) ServiceRegistry.binderService).buzzer();
            }

            if(ret!=0)
                throw new GediException(GEDI_e_Ret.AUDIO_ERROR, "[Beep] buzzer ret="+ret);

        } catch (Exception e) {
            e.printStackTrace();
            // The GediException thrown above for a non-zero ret is also caught here, so callers
            // see it only as the cause of this one. A null device fails the same way.
            throw new GediException(GEDI_e_Ret.AUDIO_ERROR, "[Beep] error.", e);
        }
    }
}
