/*
 * Reads magnetic stripe tracks either from the device or, when the device is not bound, from the
 * tracks field. A device read fills a 1 KB buffer, records a status and splits the buffer into
 * three track arrays. The unbound path hands out the stored tracks once and clears them.
 * LastErrorGet reports the last status for all three tracks, and lock guards the stored tracks and
 * the status snapshot.
 */
package gedi.impl;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_MSR_e_Status;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_LastErrors;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;

public final class MagneticReader extends br.com.alvonia.gedi.MsrBase
{
	public static final Logger logger = Logger.getLogger(MagneticReader.class.getName());

	public GediFactoryClient device;
	
	/**
	 * volatile so writes from other threads are visible; the unbound path of Read takes and clears
	 * it under lock.
	 */
	public volatile GEDI_MSR_st_Tracks tracks;
	public volatile GEDI_MSR_e_Status status; 
	
	/**
	 * Must be non-null before LastErrorGet or the unbound Read runs, since both synchronize on it.
	 */
	public Object lock;
	
	@Override
	public final GEDI_MSR_st_LastErrors LastErrorGet()
	{
		synchronized (lock)
		{
			GEDI_MSR_st_LastErrors errors = new GEDI_MSR_st_LastErrors();
	        
	        // The single status is copied to every track, so per-track errors cannot be told
	        // apart.
	        errors.peTk1Err = status;
	        errors.peTk2Err = status;
	        errors.peTk3Err = status;
	        
	        return errors;
		} 
	}

	@Override
	public final GEDI_MSR_st_Tracks Read()
	{
		if (this.device.bound)
		{
		
        int ret;
        byte[] buffer = new byte[1024];  // 1-KB 
        int[] out = new int[1];
        // This local shadows the field, so the bound branch never touches the stored tracks.
        GEDI_MSR_st_Tracks tracks = null;
        try
        {
            ret = this.device.getKsnData(4, buffer, out, MagneticReader.class.getSimpleName());
            // Both 0 and 2 count as a successful read; 1 sets NO_DATA, -101 throws, and any other
            // code returns null and leaves status unchanged.
            if (ret != 0 && ret != 2)
            {
                if (ret == 1)
                {
                	status = GEDI_MSR_e_Status.NO_DATA;
                    logger.debug("Mag read. Error");
                    return null;
                }
                if (ret == -101) //Bateria ausente ?
                {
                    logger.debug("Mag read. Error(No Battery)");
                    throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, "[MSR] MSR error ret=" + ret);
                }
                return null;
            }
        	status = GEDI_MSR_e_Status.SUCCESS;
        	
            logger.debug("Mag read. len={} ", out[0]);
            tracks = new GEDI_MSR_st_Tracks();
            // buffer: three track lengths followed by the track data
            tracks.abTk1Buf = new byte[buffer[0]];
            tracks.abTk2Buf = new byte[buffer[1]];
            tracks.abTk3Buf = new byte[buffer[2]];
            
            // With track lengths 5, 4 and 0, track 1 is bytes 3 to 7, track 2 is bytes 8 to 11 and
            // track 3 is empty.
            System.arraycopy(buffer, 3, tracks.abTk1Buf, 0, tracks.abTk1Buf.length);
            
            System.arraycopy(buffer, 3 + tracks.abTk1Buf.length, tracks.abTk2Buf, 0, tracks.abTk2Buf.length);
            
            System.arraycopy(buffer, 3 + tracks.abTk1Buf.length + tracks.abTk2Buf.length, tracks.abTk3Buf, 0, tracks.abTk3Buf.length);
            
            return tracks;
        }
        catch(Exception e)
        {
        	logger.error("MSR read exception", e);
        	// Returns whatever tracks had reached, which is null if the failure came before it was
        	// created.
        	return tracks;
        }
		}
		else
		{
			// hand out the last stored tracks once
			synchronized (lock)
			{
				GEDI_MSR_st_Tracks stored = tracks;
				tracks = null;
				return stored;
			} 
		}
	}

}
