// Stand-in for the transport library's scheduling callback (null when the event was stored).
package events;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
