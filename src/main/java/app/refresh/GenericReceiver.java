package app.refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.alvonia.gedi.enums.GEDI_MSR_e_Status;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;

import gedi.impl.GediPrinter;
import gedi.impl.MagneticReader;

/**
 * A receiver whose kind picks the owner and what it keeps: 3 stores a swipe from the card info
 * callback in a MagneticReader, 4 stores the battery level in a GediPrinter.
 */
public final class GenericReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public GenericReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 3: {
                // The tracks come as byte arrays "track1" to "track3"; a broadcast with none of
                // them is a swipe without data.
                final MagneticReader reader = (MagneticReader) owner;
                final GEDI_MSR_st_Tracks tracks = new GEDI_MSR_st_Tracks();
                tracks.abTk1Buf = track(intent, "track1");
                tracks.abTk2Buf = track(intent, "track2");
                tracks.abTk3Buf = track(intent, "track3");
                // Empty arrays from missing or empty extras count as no data. For example, all
                // three empty stores null tracks and NO_DATA.
                final boolean empty = tracks.abTk1Buf.length + tracks.abTk2Buf.length + tracks.abTk3Buf.length == 0;
                // The tracks and the status change together under the reader's lock, so a reader
                // never sees one without the other.
                synchronized (reader.lock) {
                    reader.tracks = empty ? null : tracks;
                    reader.status = empty ? GEDI_MSR_e_Status.NO_DATA : GEDI_MSR_e_Status.SUCCESS;
                }
                break;
            }
            case 4:
                // A missing "level" extra reads as 0, which Status reports as no battery.
                ((GediPrinter) owner).batteryLevel = intent.getIntExtra("level", 0);
                break;
            default:
                break;
        }
    }

    private static byte[] track(Intent intent, String name) {
        final byte[] data = intent.getByteArrayExtra(name);
        // A missing extra becomes an empty array, never null.
        return data == null ? new byte[0] : data;
    }
}
