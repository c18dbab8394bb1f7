/*
 * Contract for the terminal's clock module: reading and setting the real-time clock as
 * GEDI_CLOCK_st_RTC values, a scheduled reboot time kept as a string with a separate on/off
 * switch, and the time zone.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_CLOCK_st_RTC;

import java.util.TimeZone;

public interface ICLOCK {
    GEDI_CLOCK_st_RTC RTCFGet() throws GediException;
    GEDI_CLOCK_st_RTC RTCGet() throws GediException;
    void RTCSet(GEDI_CLOCK_st_RTC pstRTC) throws GediException;
    String ScheduledRebootGet() throws GediException;
    boolean ScheduledRebootActiveGet() throws GediException;
    void ScheduledRebootSet(String schedTime) throws GediException;
    void EnableScheduledReboot(boolean enable) throws GediException;
    /**
     * Declares no GediException, unlike the rest of this interface.
     */
    boolean TimeZoneSet(TimeZone timeZone);
}
