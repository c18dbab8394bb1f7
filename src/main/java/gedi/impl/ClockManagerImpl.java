/*
 * Reads the hardware clock as 14 digits through the binder service and parses them into a
 * GEDI_CLOCK_st_RTC. It also sets the system time zone through AlarmManager and drives scheduled
 * reboots by reflection. The reboot methods look up methods by name on device.provSdkClient and
 * invoke them on device.provSdk, so device and both of those fields must be set before use. Any
 * lookup or invoke failure becomes a CLOCK_ERROR GediException with the cause attached.
 */
package gedi.impl;

import android.app.AlarmManager;
import android.content.Context;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_CLOCK_st_RTC;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.device.ServiceRegistry;

public final class ClockManagerImpl extends br.com.alvonia.gedi.AbstractClock {
    public static final Logger log = Logger.getLogger(ClockManagerImpl.class.getName());

    public Context context;
    public GediFactoryClient device;

    public ClockManagerImpl(Context context) {
        super(context);
    }

    /*========== System Clock ==========*/


    @Override
    public GEDI_CLOCK_st_RTC RTCFGet() throws GediException {
        GEDI_CLOCK_st_RTC rtc = new GEDI_CLOCK_st_RTC();

        try {
            byte[] abData = new byte[14];
            // The device object is the lock for binder calls, as in the other classes here.
            synchronized(this.device) {
                ((RemoteProxy) ServiceRegistry.binderService).readBytes(abData);
            }

            String dateTime = new String(abData);

            // The text must be exactly 14 digits in seven pairs. Unfilled zero bytes or any
            // non-digit character make the match fail.
            Pattern regex = Pattern.compile("^(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})$");

            Matcher dateTimeMatcher = regex.matcher(dateTime);
            if(dateTimeMatcher.matches()) {                
                // Group 1 holds the leading two digits of the year and is skipped, so bYear keeps
                // only the last two. The weekday needs the full year, so the whole text is parsed
                // again below.
                rtc.bYear = Byte.valueOf(dateTimeMatcher.group(2));
                rtc.bMonth = Byte.valueOf(dateTimeMatcher.group(3));
                rtc.bDay = Byte.valueOf(dateTimeMatcher.group(4));
                rtc.bHour = Byte.valueOf(dateTimeMatcher.group(5));
                rtc.bMinute = Byte.valueOf(dateTimeMatcher.group(6));
                rtc.bSecond = Byte.valueOf(dateTimeMatcher.group(7));

                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(dateTime));
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so bDoW ranges from 0 for
                // Sunday to 6 for Saturday.
                rtc.bDoW = (byte) (c.get(Calendar.DAY_OF_WEEK) - 1);

            }else
                throw new GediException(10200);

        } catch (Exception e) {
            // Every failure, including the no-match case above, is rethrown as code 10200 without
            // the cause.
            log.error("[RTCFGet] Error={}", e);
            throw new GediException(10200);
        }

        return rtc;
    }

    @Override
    public boolean TimeZoneSet(TimeZone timezone) {
        // Any failure, such as a null timezone or a rejected ID, returns false instead of
        // throwing.
        try {
            ((AlarmManager) context.getSystemService("alarm")).setTimeZone(timezone.getID());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void EnableScheduledReboot(boolean value) throws GediException {
        try {
            device.provSdkClient.getMethod("enableScheduledReboot", String.class).invoke(device.provSdk, value?"1":"0");

        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[EnableScheduledReboot] Error.", e);
        }        
    }

    @Override
    public String ScheduledRebootGet() throws GediException {
        String retValue = "";

        try {

            retValue = (String) device.provSdkClient.getMethod("getScheduledReboot").invoke(device.provSdk);

        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[GetScheduledReboot] Error.", e);
        }    

        return retValue; 
    }

    @Override
    public void ScheduledRebootSet(String timer) throws GediException {

        try {

            device.provSdkClient.getMethod("setScheduledReboot", String.class).invoke(device.provSdk, timer);


        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[ScheduledRebootSet] Error.", e);
        }        
    } 

    @Override
    public boolean ScheduledRebootActiveGet() throws GediException {
        boolean result = false;

        try {

            // The invoke result is unboxed here. A null return throws inside the try and surfaces
            // as CLOCK_ERROR.
            result = (boolean) device.provSdkClient.getMethod("isScheduledRebootActive").invoke(device.provSdk);

        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[GetScheduledRebootActive] Error.", e);
        }    

        return result;
    }
}
