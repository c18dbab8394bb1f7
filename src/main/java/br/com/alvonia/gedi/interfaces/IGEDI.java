package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;

/**
 * The terminal: its version and one accessor per device module.
 */
public interface IGEDI {
    void EnterEng(String password) throws GediException;
    /**
     * VersionGet needs no module; each getter below returns one device module, and ISYS has no
     * members.
     */
    String VersionGet();
    IAUDIO getAUDIO();
    ICL getCL();
    ICLOCK getCLOCK();
    ICRYPT getCRYPT();
    IINFO getINFO();
    IKBD getKBD();
    IKMS getKMS();
    ILED getLED();
    IMSR getMSR();
    IPM getPM();
    IPRNTR getPRNTR();
    ISMART getSMART();
    ISYS getSYS();
}
