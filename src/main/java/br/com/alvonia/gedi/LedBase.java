package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ILED;

/**
 * Base for LED implementations; Set reports NOT_AVAILABLE unless a subclass overrides it.
 */
public abstract class LedBase implements ILED {
    /**
     * Sets the LED.
     * @param peId LED identifier.
     * @param boValue Value (true for On or false for Off).
     * @throws GediException
     */
    @Override
    public void Set(final GEDI_LED_e_Id peId, final boolean boValue) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Sets the LED.
     * @param peId LED identifier.
     * @param pbStatus Value (0 for Off or != 0 for On).
     * @return  the value of GEDI_e_Ret.OK on success, otherwise the value of the error code.
     */
    public int setLedCode(int peId, byte pbStatus){
        int retorno = GEDI_e_Ret.OK.getValue();
        try {
            // Any non-zero status means On, e.g. 1 or -1.
            Set(GEDI_LED_e_Id.valueOf(peId),pbStatus == 0 ? false : true);
        } catch (GediException e) {
            retorno = e.getErrorCode().getValue();
        }
        return retorno;
    }
}
