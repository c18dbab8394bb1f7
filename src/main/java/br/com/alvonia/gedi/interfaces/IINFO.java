/*
 * Device information contract: firmware version, product name, and version or control-number
 * strings chosen by enum. Only ProductNameGet declares no GediException.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_Module;
import br.com.alvonia.gedi.exceptions.GediException;

public interface IINFO {
    String FirmwareVersionGet() throws GediException;
    String ControlNumberGet(GEDI_INFO_e_ControlNumber which) throws GediException;
    String ModuleVersionGet(GEDI_INFO_e_Module modules) throws GediException;
    String ProductNameGet();
}
