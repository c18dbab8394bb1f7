/*
 * Runs one JUnit test under Robolectric that starts the terminal, prints the library and device
 * details, prints a line of text and reads back a magnetic swipe. main drives the test through
 * JUnitCore, so the @RunWith runner still applies, and turns the outcome into the process exit
 * code. Inside the test, the terminal is started before GEDI.getInstance() is read, because
 * start() waits until the instance exists.
 */
package example;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.interfaces.IGEDI;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_StringConfig;

/**
 * The terminal library on the stand-in terminal: starts it, prints a line and reads a swipe.
 * Run with: mvn -q test-compile exec:exec -Dexample.main=example.GediExample
 */
@RunWith(RobolectricTestRunner.class)
public class GediExample {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GediExample.class);
        // Only the traces of failed tests are printed; a passing run prints just the test's own
        // output.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Building the Terminal sets the device model and registers the services before start()
        // brings the library up through GEDI.init.
        Terminal terminal = new Terminal(RuntimeEnvironment.getApplication());
        terminal.start();
        IGEDI gedi = GEDI.getInstance();
        System.out.println("GEDI " + gedi.VersionGet() + " on " + gedi.getINFO().ProductNameGet()
                + ", firmware " + gedi.getINFO().FirmwareVersionGet());

        IPRNTR printer = gedi.getPRNTR();
        // Init, DrawStringExt and Output run in this order; each bitmap that reaches the terminal
        // lands in terminal.base.bitmaps.
        printer.Init();
        printer.DrawStringExt(new GEDI_PRNTR_st_StringConfig(new Paint()), "Hello from the terminal");
        printer.Output();
        // get(0) needs at least one printed bitmap; with none it throws IndexOutOfBoundsException
        // and the test fails.
        System.out.println("printed " + terminal.base.bitmaps.size() + " bitmap(s) of "
                + terminal.base.bitmaps.get(0).getWidth() + " dots, paper used: " + printer.GetPaperUsage());

        // swipe stores the tracks for the reader and broadcasts them; the empty third track
        // arrives as a zero-length byte array.
        terminal.swipe("B4111111111111111^EXAMPLE/CARD^2512101", "4111111111111111=2512101", "");
        GEDI_MSR_st_Tracks tracks = gedi.getMSR().Read();
        // The track buffers are decoded with the platform default charset.
        System.out.println("swipe: track 1 " + new String(tracks.abTk1Buf) + ", track 2 " + new String(tracks.abTk2Buf)
                + ", status " + gedi.getMSR().LastErrorGet().peTk2Err);
    }
}
