package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IMSR;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_LastErrors;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;

/**
 * Base for magnetic-card readers; Read and LastErrorGet throw 10002 until overridden.
 */
public abstract class MsrBase implements IMSR {
    /**
     * Reads a magnetic card.
     * @return Track's data if the function completed successfully.
     * @throws GediException
     */
    @Override
    public GEDI_MSR_st_Tracks Read() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Returns the last error.
     * @return Error's data if the function completed successfully.
     * @throws GediException
     */
    @Override
    public GEDI_MSR_st_LastErrors LastErrorGet() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Reads a magnetic card.
     * @param pabTk1Buf  It will receive track 1 read from the magnetic card.
     * @param piTk1Len    It will be filled with size of track 1.
     * @param pabTk2Buf  It will receive track 2 read from the magnetic card.
     * @param piTk2Len    It will be filled with size of track 2.
     * @param pabTk3Buf  It will receive track 3 read from the magnetic card.
     * @param piTk3Len    It will be filled with size of track 3.
     * @return  0 on success, 10901 when no tracks were read, 10900 on an unexpected error,
     *          otherwise the value of the error code.
     */
    public final int readTracks(byte[] pabTk1Buf,int[] piTk1Len,
                                byte[] pabTk2Buf,int[] piTk2Len,
                                byte[] pabTk3Buf,int[] piTk3Len) {
        int retorno = GEDI_e_Ret.OK.getValue();

        try {
            GEDI_MSR_st_Tracks tracks = Read();

            // A null result means no card data was read and is reported as 10901.
            if (tracks == null)
                return GEDI_e_Ret.MSR_NO_DATA.getValue();

            // All three lengths are set before any copy, so after a failed copy the length arrays
            // may already hold values while the buffers are incomplete.
            piTk1Len[0] = tracks.abTk1Buf.length;
            piTk2Len[0] = tracks.abTk2Buf.length;
            piTk3Len[0] = tracks.abTk3Buf.length;

            // Each destination buffer must fit its track; a short buffer or a null track lands in
            // the generic catch as 10900.
            System.arraycopy(tracks.abTk1Buf, 0, pabTk1Buf, 0, piTk1Len[0]);
            System.arraycopy(tracks.abTk2Buf, 0, pabTk2Buf, 0, piTk2Len[0]);
            System.arraycopy(tracks.abTk3Buf, 0, pabTk3Buf, 0, piTk3Len[0]);
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            retorno = GEDI_e_Ret.MSR_ERROR.getValue();
        }

        return retorno;
    }

    /**
     * Returns the error code from the last reading.
     * @param pkiTk1Err  Error from track 1.
     * @param pkiTk2Err  Error from track 2.
     * @param pkiTk3Err  Error from track 3.
     * @return  0 on success, otherwise the value of the error code.
     */
    public final int lastErrors(int[] pkiTk1Err, int[] pkiTk2Err, int[] pkiTk3Err){
        int retorno = GEDI_e_Ret.OK.getValue();
        try {
            // Runtime errors such as a null result are not caught and reach the caller.
            GEDI_MSR_st_LastErrors errors = LastErrorGet();
            pkiTk1Err[0] = errors.peTk1Err.getValue();
            pkiTk2Err[0] = errors.peTk2Err.getValue();
            pkiTk3Err[0] = errors.peTk3Err.getValue();
        } catch (GediException e) {
            retorno = e.getErrorCode().getValue();
        }
        return retorno;
    }
}
