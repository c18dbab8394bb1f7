package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_FS_e_Storage;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IPM;

/**
 * Base for package management; every operation throws 10002 unless a subclass overrides it.
 */
public abstract class ApManagerBase implements IPM {
    /**
     * Sets the default package.
     *
     * @param pszPackageName Package name.
     * @throws GediException
     */
    @Override
    public void ApDefaultSet(String pszPackageName) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Removes a package.
     *
     * @param pszPackageName Package name to be removed.
     * @throws GediException
     */
    @Override
    public void ApDelete(String pszPackageName) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Updates from a file
     *
     * @param pszFileName File name
     * @param peStorage Storage
     * @throws GediException
     */
    @Override
    public void UpdateFromFile(String pszFileName, GEDI_FS_e_Storage peStorage) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }
}
