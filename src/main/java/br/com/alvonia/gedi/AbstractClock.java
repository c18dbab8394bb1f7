/*
 * Exposes the device clock as a seven-field RTC struct. RTCGet reads the local calendar, and
 * RTCSet builds a calendar time and hands it to the Android alarm service. The int-returning
 * setRtcFields and getRtcFields wrap those two and turn a GediException into its numeric code.
 * RTCFGet, the scheduled-reboot members and TimeZoneSet are inert defaults for subclasses to
 * replace.
 */
package br.com.alvonia.gedi;

import android.app.AlarmManager;
import android.content.Context;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ICLOCK;
import br.com.alvonia.gedi.structs.GEDI_CLOCK_st_RTC;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class AbstractClock implements ICLOCK {

    private Logger log = Logger.getLogger("c");
    /**
     * RTCSet needs this to reach the alarm service, and the no-argument constructor leaves it
     * unset.
     */
    protected Context context;

    public AbstractClock() {

    }

    public AbstractClock(Context context) {
        this.context = context;
    }

    @Override
    public GEDI_CLOCK_st_RTC RTCFGet() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public GEDI_CLOCK_st_RTC RTCGet() throws GediException {
        GEDI_CLOCK_st_RTC rtc = new GEDI_CLOCK_st_RTC();
        Calendar c;
        try {
            c = Calendar.getInstance();
            // The year is stored as an offset from 2000, so year 2000+n becomes n, which fits the
            // byte for offsets up to 127; the month is shifted from Calendar's 0-based value so it
            // comes out 1 to 12.
            rtc.bYear = (byte) (c.get(Calendar.YEAR) - 2000);
            rtc.bMonth = (byte) (c.get(Calendar.MONTH) + 1);
            rtc.bDay = (byte) c.get(Calendar.DAY_OF_MONTH);
            // Calendar's DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the stored weekday
            // is 0 for Sunday through 6 for Saturday.
            rtc.bDoW = (byte) (c.get(Calendar.DAY_OF_WEEK) - 1);
            rtc.bHour = (byte) c.get(Calendar.HOUR_OF_DAY);
            rtc.bMinute = (byte) c.get(Calendar.MINUTE);
            rtc.bSecond = (byte) c.get(Calendar.SECOND);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[RTCGet] Error.", e);
        }
        return rtc;
    }

    @Override
    public void RTCSet(GEDI_CLOCK_st_RTC pstRTC) throws GediException {
        log.info("[RTCSet] Init");
        Calendar c;
        try {
            c = Calendar.getInstance();
            // Reverses the RTCGet offsets (year +2000, month -1); the weekday is not passed
            // because Calendar derives it from the date.
            c.set(pstRTC.bYear + 2000, pstRTC.bMonth - 1, pstRTC.bDay, pstRTC.bHour,
                pstRTC.bMinute, pstRTC.bSecond);
            ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).setTime(
                c.getTimeInMillis());
        } catch (Exception e) {
            // Any failure, such as a null context or setTime refusing the change, surfaces as
            // CLOCK_ERROR with the cause attached.
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[RTCSet] Error.", e);
        }
    }

    @Override
    public String ScheduledRebootGet() throws GediException {
        return null;
    }

    @Override
    public boolean ScheduledRebootActiveGet() throws GediException {
        return false;
    }

    @Override
    public void ScheduledRebootSet(String schedTime) throws GediException {
    }

    @Override
    public void EnableScheduledReboot(boolean enable) throws GediException {
    }

    @Override
    public boolean TimeZoneSet(TimeZone timeZone) {
        return false;
    }

    /**
     * Status-code form of RTCSet: it returns the OK value, or the code carried by the
     * GediException.
     */
    public final int setRtcFields(byte bYear, byte bMonth, byte bDay, byte bHour, byte bMinute,
        byte bSecond, byte bDoW) {
        try {
            RTCSet(new GEDI_CLOCK_st_RTC(bYear, bMonth, bDay, bHour, bMinute, bSecond, bDoW));
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        }
    }

    /**
     * Each argument is an out-parameter of at least one element. On success, slot 0 of each
     * receives the matching RTCGet field; on failure nothing is written and the exception's code
     * is returned.
     */
    public final int getRtcFields(byte[] bYear, byte[] bMonth, byte[] bDay, byte[] bHour,
        byte[] bMinute, byte[] bSecond, byte[] bDoW) {
        try {
            GEDI_CLOCK_st_RTC rtc = RTCGet();
            bYear[0] = rtc.bYear;
            bMonth[0] = rtc.bMonth;
            bDay[0] = rtc.bDay;
            bHour[0] = rtc.bHour;
            bMinute[0] = rtc.bMinute;
            bSecond[0] = rtc.bSecond;
            bDoW[0] = rtc.bDoW;
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        }

        return GEDI_e_Ret.OK.getValue();
    }

}
