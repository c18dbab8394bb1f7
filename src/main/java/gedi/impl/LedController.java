package gedi.impl;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

/**
 * Drives the contactless LEDs through one device call that takes four flags plus an on/off value.
 */
public final class LedController extends br.com.alvonia.gedi.LedBase
{
	public GediFactoryClient device;

	static
	{
		Logger.getLogger(LedController.class.getName());
	}
	
	@Override
	public final void Set(GEDI_LED_e_Id eLED, boolean bOn) throws GediException
	{
		try
		{
	        int p1 = 0;
	        int p2 = 0;
	        int p3 = 0;
	        int p4 = 0;
	        
	
	        // Each LED id sets exactly one flag, except ALL which sets all four; a null id fails
	        // with an exception and is rethrown below as AUDIO_ERROR.
	        switch (eLED)
	        {
	            case GEDI_LED_ID_CONTACTLESS_1:
	            case GEDI_LED_ID_CONTACTLESS_BLUE:
	            	p4 = 1;
	            	break;
	
	            case GEDI_LED_ID_CONTACTLESS_2:
	            case GEDI_LED_ID_CONTACTLESS_RED:
	                
	            	p3 = 1;
	            	break;
	            	
	            case GEDI_LED_ID_CONTACTLESS_3:
	            case GEDI_LED_ID_CONTACTLESS_GREEN:
	                
	            	p2 = 1;
	            	break;
	
	            case GEDI_LED_ID_CONTACTLESS_4:
	            case GEDI_LED_ID_CONTACTLESS_ORANGE:
	            	p1 = 1;
	            	break;
	
	                
	            case GEDI_LED_ID_CONTACTLESS_ALL:
	            	p1 = 1;
	            	p2 = 1;
	            	p3 = 1;
	            	p4 = 1;
	            	break;
	
	            default:
	            	throw new GediException(GEDI_e_Ret.NOT_SUPPORTED, "[Set] Parameter eLED: "+eLED+" not supported.");
	        }
	
	        int i;
	        // Calls on the shared device are serialized by locking the device object itself.
	        synchronized (device)
	        {
	        	// Argument order is p4, p1, p2, p3, so BLUE or 1 sits in the first slot;
	        	// reordering moves the switch to a different LED.
	        	i = device.primaryHelper.invokeFiveInts(p4, p1, p2, p3, bOn ? 1 : 0);
			}
	        if(i != 0)
	        	throw new GediException(GEDI_e_Ret.AUDIO_ERROR, "[Set] led ret="+i);
		}
		catch(GediException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new GediException(GEDI_e_Ret.AUDIO_ERROR, "[Set] error.", e);
		}
	}
}
