/*
 * Package contract: two calls take a package name, and UpdateFromFile takes a file name plus a
 * GEDI_FS_e_Storage location.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_FS_e_Storage;
import br.com.alvonia.gedi.exceptions.GediException;

public interface IPM {
    void ApDefaultSet(String pszPackageName) throws GediException;
    void ApDelete(String pszPackageName) throws GediException;
    void UpdateFromFile(String pszFileName, GEDI_FS_e_Storage peStorage) throws GediException;
}
