/*
 * Device information base in which firmware version, control numbers and module versions raise
 * NOT_AVAILABLE until overridden, while the product name comes from Build.MODEL. The final copy
 * helpers call those getters and turn the selector int into its enum through valueOf. They then
 * write the string bytes into a caller buffer and return OK, the GediException's own code, or
 * INFO_ERROR after logging any other exception.
 */
package br.com.alvonia.gedi;

import android.os.Build;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_Module;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ModuleEng;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IINFO;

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

    /**
     * Setter counterpart used by setControlNumberFromBytes; by default it fails with
     * NOT_AVAILABLE.
     */
    public void setControlNumberValue(GEDI_INFO_e_ControlNumber which, String value)
        throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public String ProductNameGet() {
        return Build.MODEL;
    }

    public final int copyFirmwareVersion(byte[] buf) {
        String version;
        int tam = 0;
        try {
            version = FirmwareVersionGet();
            tam = version.length();
            // The copy is capped at 21 bytes and followed by a zero terminator at buf[tam], so buf
            // needs up to 22 elements. For example, a 30-character version yields buf[0..20] plus
            // buf[21] = 0.
            tam = tam > 21 ? 21 : tam;
            System.arraycopy(version.getBytes(), 0, buf, 0, tam);
            buf[tam] = (byte) 0;
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[FirmwareVersionGet]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    public final int copyControlNumber(int sel, byte[] buf) {
        String controlNumber;
        try {
            controlNumber = ControlNumberGet(GEDI_INFO_e_ControlNumber.valueOf(sel));
            // Copies as many bytes as the string has characters, starting at buf[0]; no terminator
            // is added after them.
            System.arraycopy(controlNumber.getBytes("UTF-8"), 0, buf, 0, controlNumber.length());
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[ControlNumberGet]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    public final int setControlNumberFromBytes(int which, byte[] data) {
        try {
            // The bytes are decoded with the platform default charset before being passed on.
            setControlNumberValue(GEDI_INFO_e_ControlNumber.valueOf(which), new String(data));
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[ControlNumberGet]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    public final int copyModuleVersion(int sel, byte[] buf) {
        String version;
        try {
            version = ModuleVersionGet(GEDI_INFO_e_Module.valueOf(sel));
            // Same copy rule as copyControlNumber: length() bytes of the UTF-8 encoding go into
            // buf from index 0.
            System.arraycopy(version.getBytes("UTF-8"), 0, buf, 0, version.length());
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[ModuleVersionGet]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    public final int copyModuleVersionEng(int sel, byte[] buf) {
        String version;
        try {
            // Uses the engineering module enum and getModuleVersionEng; otherwise it matches
            // copyModuleVersion.
            version = getModuleVersionEng(GEDI_INFO_e_ModuleEng.valueOf(sel));
            System.arraycopy(version.getBytes("UTF-8"), 0, buf, 0, version.length());
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            log.error("[ModuleVersionGetEng]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }

    public final int copyProductName(byte[] buf) {
        String name;
        int tam;
        try {
            name = ProductNameGet();
            tam = name.length();
            // Names longer than 20 characters are cut to 20 and no terminator is appended, so buf
            // needs room for up to 20 bytes.
            tam = tam <= 20 ? name.length() : 20;
            System.arraycopy(name.getBytes("UTF-8"), 0, buf, 0, tam);
            return GEDI_e_Ret.OK.getValue();
        } catch (Exception e) {
            // ProductNameGet declares no GediException, so every failure here, such as a short
            // buf, maps to INFO_ERROR.
            log.error("[ModuleVersionGet]", e);
            return GEDI_e_Ret.INFO_ERROR.getValue();
        }
    }
}
