package br.com.alvonia.gedi;

import android.os.Build;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_Module;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ModuleEng;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IINFO;

/**
 * Device info base. Every getter fails by default except ProductNameGet, which reports
 * Build.MODEL.
 */
public abstract class AbstractInfo implements IINFO {

    private static final Logger log = Logger.getLogger(AbstractInfo.class.getName());

    @Override
    public String FirmwareVersionGet() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public String ControlNumberGet(GEDI_INFO_e_ControlNumber which) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public String ModuleVersionGet(GEDI_INFO_e_Module modules) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    public String getModuleVersionEng(GEDI_INFO_e_ModuleEng modules) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    public void setControlNumberValue(GEDI_INFO_e_ControlNumber which, String par)
        throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public String ProductNameGet() {
        return Build.MODEL;
    }

    /**
     * Copies at most 21 characters, then a 0 terminator, so buf needs 22 bytes. Example: a
     * 30-character version keeps 21 and writes 0 at buf[21].
     */
    public final int copyFirmwareVersion(byte[] buf) {
        String str;
        int tam = 0;
        try {
            str = FirmwareVersionGet();
            tam = str.length();
            tam = tam > 21 ? 21 : tam;
            System.arraycopy(str.getBytes(), 0, buf, 0, tam);
            buf[tam] = (byte) 0;
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[" + ("FirmwareVersionGet") + "]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    /**
     * sel is mapped through valueOf. No terminator is written, so bytes past the string keep their
     * old values.
     */
    public final int copyControlNumber(int sel, byte[] buf) {
        String str;
        try {
            str = ControlNumberGet(GEDI_INFO_e_ControlNumber.valueOf(sel));
            System.arraycopy(str.getBytes("UTF-8"), 0, buf, 0, str.length());
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[" + ("ControlNumberGet") + "]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    /**
     * The bytes are decoded with the platform default charset.
     */
    public final int setControlNumberFromBytes(int which, byte[] data) {
        try {
            setControlNumberValue(GEDI_INFO_e_ControlNumber.valueOf(which), new String(data));
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[" + ("ControlNumberGet") + "]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    public final int copyModuleVersion(int sel, byte[] buf) {
        String str;
        try {
            str = ModuleVersionGet(GEDI_INFO_e_Module.valueOf(sel));
            System.arraycopy(str.getBytes("UTF-8"), 0, buf, 0, str.length());
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[" + ("ModuleVersionGet") + "]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    public final int copyModuleVersionEng(int sel, byte[] buf) {
        String str;
        try {
            str = getModuleVersionEng(GEDI_INFO_e_ModuleEng.valueOf(sel));
            System.arraycopy(str.getBytes("UTF-8"), 0, buf, 0, str.length());
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[" + ("ModuleVersionGetEng") + "]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    /**
     * Truncates to 20 characters with no terminator, unlike copyFirmwareVersion.
     */
    public final int copyProductName(byte[] buf) {
        String str;
        int tam;
        try {
            str = ProductNameGet();
            tam = str.length();
            tam = tam <= 20 ? str.length() : 20;
            System.arraycopy(str.getBytes("UTF-8"), 0, buf, 0, tam);
            return GEDI_e_Ret.OK.getValue();
        } catch (Exception e) {
            log.error("[" + ("ModuleVersionGet") + "]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }
}
