/*
 * Switches contactless LEDs on or off by mapping an LED id to four colour flags and passing them,
 * with the on/off state, to a single device call. Each numbered id and its colour name set the
 * same flag, ALL sets all four, and any other id is rejected as NOT_SUPPORTED. The device object
 * is the lock around the call. A non-zero return or an unexpected exception comes out as a
 * GediException.
 */
package gedi.impl;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

public final class LedController extends br.com.alvonia.gedi.LedBase
{
	/**
	 * Must be set before Set is called; it is both the lock and the route to primaryHelper.
	 */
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
	        int orange = 0;
	        int green = 0;
	        int red = 0;
	        int blue = 0;
	        
	
	        // Each id except ALL sets exactly one flag; the flags choose which LEDs bOn applies
	        // to.
	        switch (eLED)
	        {
	            case GEDI_LED_ID_CONTACTLESS_1:
	            case GEDI_LED_ID_CONTACTLESS_BLUE:
	            	blue = 1;
	            	break;
	
	            case GEDI_LED_ID_CONTACTLESS_2:
	            case GEDI_LED_ID_CONTACTLESS_RED:
	                
	            	red = 1;
	            	break;
	            	
	            case GEDI_LED_ID_CONTACTLESS_3:
	            case GEDI_LED_ID_CONTACTLESS_GREEN:
	                
	            	green = 1;
	            	break;
	
	            case GEDI_LED_ID_CONTACTLESS_4:
	            case GEDI_LED_ID_CONTACTLESS_ORANGE:
	            	orange = 1;
	            	break;
	
	                
	            case GEDI_LED_ID_CONTACTLESS_ALL:
	            	orange = 1;
	            	green = 1;
	            	red = 1;
	            	blue = 1;
	            	break;
	
	            default:
	            	throw new GediException(GEDI_e_Ret.NOT_SUPPORTED, "[Set] Parameter eLED: "+eLED+" not supported.");
	        }
	
	        int ret;
	        synchronized (device)
	        {
	        	// Argument order is blue, orange, green, red, so BLUE or 1 sits in the first slot;
	        	// reordering moves the switch to a different LED.
	        	ret = device.primaryHelper.invokeFiveInts(blue, orange, green, red, bOn ? 1 : 0);
			}
	        // Zero means success; for example ret=3 yields the message "[Set] led ret=3".
	        if(ret != 0)
	        	throw new GediException(GEDI_e_Ret.AUDIO_ERROR, "[Set] led ret="+ret);
		}
		catch(GediException e)
		{
			// Rethrown unchanged so the catch below does not rewrap the NOT_SUPPORTED or
			// return-code errors.
			throw e;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new GediException(GEDI_e_Ret.AUDIO_ERROR, "[Set] error.", e);
		}
	}
}
