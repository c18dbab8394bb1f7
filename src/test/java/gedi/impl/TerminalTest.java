/*
 * Runs each GEDI module against a freshly started Terminal: printer, power checks, magnetic
 * reader, contactless and MIFARE, crypto, clock, info, keyboard, package manager and the flat
 * native calls. Tests set terminal.base fields such as printerStatus, noBattery, rtc or random, or
 * insert cards, before making the call. They then read what the terminal recorded (bitmaps,
 * barcodes, leds, apdus, installed paths) to see what GEDI sent and which GEDI_e_Ret code it
 * mapped.
 */
package gedi.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.WangPosManager;
import android.util.Base64;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.TimeZone;

import br.com.alvonia.gedi.AbstractCrypt;
import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.enums.*;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ICL;
import br.com.alvonia.gedi.interfaces.IGEDI;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.structs.*;
import example.Terminal;
import wangpos.sdk4.base.Card;

/** Each module of the library through GEDI on the stand-in terminal, and the errors they map. */
@RunWith(RobolectricTestRunner.class)
public class TerminalTest {
    /**
     * The UID reported by the tapped cards; polling must return it.
     */
    private static final byte[] UID = {1, 2, 3, 4};
    private Terminal terminal;
    private IGEDI gedi;

    @Before
    public void setUp() throws Exception {
        terminal = new Terminal(RuntimeEnvironment.getApplication());
        terminal.start();
        gedi = GEDI.getInstance();
    }

    /**
     * Reads two hex digits per byte.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * Unlike the SmartCardTest version, any other exception is wrapped in an AssertionError, so a
     * wrong exception type fails the test instead of escaping.
     */
    private static void assertFails(GEDI_e_Ret expected, Call call) {
        try {
            call.run();
            fail("expected " + expected);
        } catch (GediException e) {
            assertEquals(expected, e.getErrorCode());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private interface Call {
        void run() throws Exception;
    }

    @Test
    public void printerPrintsThePageAndCountsPaper() throws Exception {
        IPRNTR printer = gedi.getPRNTR();
        // Drawing only builds the page; nothing reaches the terminal until Output.
        printer.Init();
        printer.DrawStringExt(new GEDI_PRNTR_st_StringConfig(new Paint()), "hello");
        printer.DrawPictureExt(new GEDI_PRNTR_st_PictureConfig(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        GEDI_PRNTR_st_BarCodeConfig qr = new GEDI_PRNTR_st_BarCodeConfig();
        qr.barCodeType = GEDI_PRNTR_e_BarCodeType.QR_CODE;
        qr.height = 100;
        printer.DrawBarCode(qr, "1234");
        printer.DrawBlankLine(20);
        assertTrue(terminal.base.bitmaps.isEmpty());
        // Output sends the page: three bitmaps, the second being the 40 by 30 picture, while the
        // QR code goes to barcodes as 12:1234.
        printer.Output();
        assertEquals(3, terminal.base.bitmaps.size());
        assertEquals(30, terminal.base.bitmaps.get(1).getHeight());
        assertEquals(Collections.singletonList("12:1234"), terminal.base.barcodes);
        assertEquals(GEDI_PRNTR_e_Status.OK, printer.Status());
        // Paper usage is the terminal's counter, over 50 after this page, and ResetPaperUsage sets
        // it back to 0.
        assertEquals(terminal.base.paper, printer.GetPaperUsage());
        assertTrue(printer.GetPaperUsage() > 50);
        printer.ResetPaperUsage();
        assertEquals(0, printer.GetPaperUsage());
    }

    @Test
    public void printerStatusCodesMapToStatusesAndErrors() throws Exception {
        IPRNTR printer = gedi.getPRNTR();
        // Code 138 maps to OUT_OF_PAPER and makes Output throw PRNTR_OUT_OF_PAPER with no bitmap
        // sent; code 139 maps to OVERHEAT in the same way.
        terminal.base.printerStatus = 138;
        assertEquals(GEDI_PRNTR_e_Status.OUT_OF_PAPER, printer.Status());
        printer.Init();
        printer.DrawBlankLine(10);
        assertFails(GEDI_e_Ret.PRNTR_OUT_OF_PAPER, printer::Output);
        assertTrue(terminal.base.bitmaps.isEmpty());
        terminal.base.printerStatus = 139;
        assertEquals(GEDI_PRNTR_e_Status.OVERHEAT, printer.Status());
        assertFails(GEDI_e_Ret.PRNTR_OVERHEAT, printer::Output);
        // A code such as 6 gives PRNTR_ERROR from Status but PRNTR_NOT_READY from Output.
        terminal.base.printerStatus = 6;
        assertFails(GEDI_e_Ret.PRNTR_ERROR, printer::Status);
        assertFails(GEDI_e_Ret.PRNTR_NOT_READY, printer::Output);
        terminal.base.printerStatus = 0;
        // Status code 0 is fine, so the failure comes from noBattery alone.
        terminal.base.noBattery = true;
        assertFails(GEDI_e_Ret.POWER_NO_BATTERY, printer::Status);
        // The terminal refuses the picture itself.
        printer.Init();
        printer.DrawPictureExt(null, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        assertFails(GEDI_e_Ret.PRNTR_ERROR, printer::Output);
    }

    @Test
    public void lowBatteryStopsPrinterAndReaders() throws Exception {
        // Level 5 is refused for the printer and both card readers while level 6 is accepted, so
        // the limit lies between them.
        terminal.battery(5);
        assertFails(GEDI_e_Ret.POWER_NO_BATTERY, gedi.getPRNTR()::Init);
        assertFails(GEDI_e_Ret.POWER_NO_BATTERY, () -> gedi.getCL().ISO_Polling(10));
        assertFails(GEDI_e_Ret.POWER_NO_BATTERY, () -> gedi.getSMART().ResetEMV(GEDI_SMART_e_Slot.USER, null));
        terminal.battery(6);
        gedi.getPRNTR().Init();
    }

    @Test
    public void olderImageReadsTheSwipeFromTheReader() throws Exception {
        String display = Build.DISPLAY;
        // Build.DISPLAY is read during start, so only start runs under the older image string;
        // finally restores it for the rest of the run.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "WPOS-3_V1.01_180101_user");
        try {
            terminal.start();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        }
        gedi = GEDI.getInstance();
        // Under this image the swipe is taken from terminal.base.swiped: nothing swiped gives
        // null, and a set swipe gives its tracks.
        assertTrue(terminal.gedi.state.bound);
        assertNull(gedi.getMSR().Read());
        terminal.base.swiped = Card.swipe("", "6011000000000004=2612", "0123");
        GEDI_MSR_st_Tracks tracks = gedi.getMSR().Read();
        assertEquals("6011000000000004=2612", new String(tracks.abTk2Buf));
        assertEquals("0123", new String(tracks.abTk3Buf));
        assertEquals(GEDI_MSR_e_Status.SUCCESS, gedi.getMSR().LastErrorGet().peTk3Err);
        // With no battery a pending swipe is not read.
        terminal.base.noBattery = true;
        terminal.base.swiped = Card.swipe("", "6011000000000004=2612", "");
        assertNull(gedi.getMSR().Read());
    }

    @Test
    public void contactlessCardAnswersApdus() throws Exception {
        ICL cl = gedi.getCL();
        byte[] atr = {0x3B, (byte) 0x8A, (byte) 0x80, 0x01};
        // As in the contact test, the responder echoes the instruction byte with 90 00.
        terminal.tap(Card.chip(7, UID, atr, apdu -> new byte[] {apdu[1], (byte) 0x90, 0}));
        cl.PowerOn();
        GEDI_CL_st_ISO_PollingInfo polled = cl.ISO_Polling(100);
        assertArrayEquals(UID, polled.abUID);
        assertEquals(GEDI_CL_e_ISO_Type.A_4, polled.peType);
        // The polled type picks the block commands.
        assertArrayEquals(new byte[16], cl.MF_BlockRead(1));
        assertArrayEquals(new byte[] {(byte) 0xA4, (byte) 0x90, 0}, cl.SendAPDU(new byte[] {0, (byte) 0xA4, 4, 0}));
        assertEquals(1, terminal.base.contactless.apdus.size());
        assertArrayEquals(atr, cl.ResetEMV().abATR);
        cl.PowerOff();
        // PowerOff clears readers[2]; an APDU sent afterwards gives SYS_ERROR.
        assertFalse(terminal.base.readers[2]);
        assertFails(GEDI_e_Ret.SYS_ERROR, () -> cl.SendAPDU(new byte[] {0, (byte) 0xB0, 0, 0}));
    }

    @Test
    public void noCardIsAnError() throws Exception {
        // The field is powered but nothing is tapped, so each reader reports its own error code.
        gedi.getCL().PowerOn();
        assertFails(GEDI_e_Ret.CL_ERROR, () -> gedi.getCL().ISO_Polling(50));
        assertFails(GEDI_e_Ret.CL_MF_ERROR, () -> gedi.getCL().MF_SignatureGet(0));
        assertFails(GEDI_e_Ret.SMART_ERROR, () -> gedi.getSMART().ResetEMV(GEDI_SMART_e_Slot.USER, null));
        assertEquals(10901, terminal.gedi.gediNative.MSR_Read(new byte[128], new int[1], new byte[128], new int[1], new byte[128], new int[1]));
    }

    @Test
    public void mifareBlocksAndValuesAreKeptOnTheCard() throws Exception {
        ICL cl = gedi.getCL();
        // Poll data whose last byte, 8, comes back as bSAK; with this data the card is typed A_3
        // and the MIFARE calls act on blocks kept on the card.
        byte[] info = {0, 0, 0, 0, 0, 0x04, 0x00, 0, 0, 0x08};
        terminal.tap(Card.chip(55, UID, info, null));
        GEDI_CL_st_ISO_PollingInfo polled = cl.ISO_Polling(100);
        assertArrayEquals(UID, polled.abUID);
        assertEquals(8, polled.bSAK);
        assertEquals(GEDI_CL_e_ISO_Type.A_3, polled.peType);
        GEDI_CL_st_MF_Key key = new GEDI_CL_st_MF_Key();
        key.eType = GEDI_CL_e_MF_KeyType.KEY_A;
        // Six 0xFF bytes open block 4; six zero bytes are refused below with CL_MF_AUTHENTICATE.
        key.abValue = new byte[] {-1, -1, -1, -1, -1, -1};
        cl.MF_Authentication(4, key, UID);
        // Value-block layout: value 100 little-endian, its bitwise inverse, the value again, then
        // address 4, its inverse, 4 and its inverse.
        byte[] value = {100, 0, 0, 0, -101, -1, -1, -1, 100, 0, 0, 0, 4, -5, 4, -5};
        cl.MF_BlockWrite(4, value);
        assertArrayEquals(value, cl.MF_BlockRead(4));
        cl.MF_Increment(4, 10);
        // Worked value: 100 + 10 - 30 = 80, read back from the first byte of block 4.
        cl.MF_Decrement(4, 30);
        assertEquals(80, cl.MF_BlockRead(4)[0]);
        // Restoring from block 4 into block 5 leaves block 5 equal to block 4 on the card.
        cl.MF_Restore(4, 5);
        assertArrayEquals(cl.MF_BlockRead(4), terminal.base.contactless.block(5));
        key.abValue = new byte[6];
        assertFails(GEDI_e_Ret.CL_MF_AUTHENTICATE, () -> cl.MF_Authentication(4, key, UID));
    }

    @Test
    public void cryptoTakesRandomFromTheTerminal() throws Exception {
        // Seeded so the terminal's random bytes are predictable: RNG(16) must equal the start of
        // the same seed's sequence.
        terminal.base.random = new Random(7);
        // Random.nextBytes fills four bytes per int, so 17 bytes begin with the same 16 that a
        // 16-byte request returns.
        byte[] expected = new byte[17];
        new Random(7).nextBytes(expected);
        assertArrayEquals(Arrays.copyOf(expected, 16), gedi.getCRYPT().RNG(16));
        AbstractCrypt crypt = (AbstractCrypt) gedi.getCRYPT();
        // Fixed known answers for DES, AES-128 and the SHA-1 of abc, so any change in key use,
        // mode or byte order shows.
        assertArrayEquals(hex("3FA40E8A984D4815"), crypt.desCryptBytes(GEDI_CRYPT_e_Op.ENCRYPTION, hex("0123456789ABCDEF"), hex("4E6F772069732074")));
        assertArrayEquals(hex("69C4E0D86A7B0430D8CDB78070B4C55A"), crypt.aesCrypt(GEDI_CRYPT_e_Op.ENCRYPTION,
                hex("000102030405060708090A0B0C0D0E0F"), hex("00112233445566778899AABBCCDDEEFF")));
        assertArrayEquals(hex("A9993E364706816ABA3E25717850C26C9CD0D89D"), crypt.sha1("abc".getBytes()));
        // Arguments read as modulus, exponent, base: 65^17 mod 3233 = 2790, which is 0x0AE6.
        assertArrayEquals(hex("0AE6"), crypt.rsaModPow(hex("0CA1"), hex("11"), hex("41")));
    }

    @Test
    public void clockReadsTheTerminalRtcAndKeepsTheReboot() throws Exception {
        // Fourteen digits in yyyyMMddHHmmss order; 31 January 2024 was a Wednesday and is reported
        // as day of week 3.
        terminal.base.rtc = "20240131235958";
        GEDI_CLOCK_st_RTC rtc = gedi.getCLOCK().RTCFGet();
        assertEquals(24, rtc.bYear);
        assertEquals(31, rtc.bDay);
        assertEquals(58, rtc.bSecond);
        assertEquals(3, rtc.bDoW);
        // RTCGet returns the current year, not the year in the rtc string.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000, gedi.getCLOCK().RTCGet().bYear);
        // TimeZoneSet changes the JVM's default zone, which stays changed for the rest of the
        // process.
        assertTrue(gedi.getCLOCK().TimeZoneSet(TimeZone.getTimeZone("America/Sao_Paulo")));
        assertEquals("America/Sao_Paulo", TimeZone.getDefault().getID());
        gedi.getCLOCK().ScheduledRebootSet("03:00");
        gedi.getCLOCK().EnableScheduledReboot(true);
        assertEquals("03:00", gedi.getCLOCK().ScheduledRebootGet());
        // Setting the RTC afterwards leaves the scheduled reboot active.
        gedi.getCLOCK().RTCSet(new GEDI_CLOCK_st_RTC((byte) 30, (byte) 6, (byte) 1, (byte) 12, (byte) 0, (byte) 0, (byte) 0));
        assertTrue(gedi.getCLOCK().ScheduledRebootActiveGet());
        terminal.base.rtc = "not a date";
        // An rtc string that is not a date gives CLOCK_ERROR.
        assertFails(GEDI_e_Ret.CLOCK_ERROR, gedi.getCLOCK()::RTCFGet);
    }

    @Test
    public void infoReportsTheTerminal() throws Exception {
        // Through the flat calls, whose helpers reach DeviceInfo's overrides.
        br.com.alvonia.gedi.GediNative flat = terminal.gedi.gediNative;
        // The serial number set through the flat call is read back through the interface.
        assertEquals(0, flat.INFO_ControlNumberSet(GEDI_INFO_e_ControlNumber.SN.getValue(), "PB0123456".getBytes()));
        assertEquals("PB0123456", gedi.getINFO().ControlNumberGet(GEDI_INFO_e_ControlNumber.SN));
        assertEquals("WPOS-3-HW P1", gedi.getINFO().ModuleVersionGet(GEDI_INFO_e_Module.HW));
        byte[] eng = new byte[32];
        assertEquals(0, flat.INFO_ModuleVersionGetEng(GEDI_INFO_e_ModuleEng.CL_KO.getValue(), eng));
        // The text is shorter than the 32-byte buffer, and trim drops the trailing zero bytes.
        assertEquals("WPOS-3-PCD-SW V2.0", new String(eng).trim());
        assertEquals(Terminal.MODEL, gedi.getINFO().ProductNameGet());
        // No SEAL control number is kept, so reading it fails with INFO_ERROR.
        assertFails(GEDI_e_Ret.INFO_ERROR, () -> gedi.getINFO().ControlNumberGet(GEDI_INFO_e_ControlNumber.SEAL));
    }

    /**
     * Builds a keypad of real Buttons for the ten digits and Enter, Cancel and Clear; after Set,
     * GEDI answers Get from their clicks.
     */
    private GEDI_KBD_st_Info keypad() {
        GEDI_KBD_st_Info info = new GEDI_KBD_st_Info();
        android.content.Context c = RuntimeEnvironment.getApplication();
        info.btn0 = new Button(c); info.btn1 = new Button(c); info.btn2 = new Button(c); info.btn3 = new Button(c);
        info.btn4 = new Button(c); info.btn5 = new Button(c); info.btn6 = new Button(c); info.btn7 = new Button(c);
        info.btn8 = new Button(c); info.btn9 = new Button(c);
        info.btnEnter = new Button(c); info.btnCancel = new Button(c); info.btnClear = new Button(c);
        return info;
    }

    @Test
    public void keyboardGetsTheClickedButton() throws Exception {
        GEDI_KBD_st_Info info = keypad();
        gedi.getKBD().Set(info);
        // A click made before Get is kept, so Get returns it.
        info.btn5.performClick();
        assertEquals(GEDI_KBD_e_Key.NUM5, gedi.getKBD().Get(100, false));
        info.btn9.performClick();
        // With the second argument true, Get returns NONE even though 9 was clicked.
        assertEquals(GEDI_KBD_e_Key.NONE, gedi.getKBD().Get(0, true));
        info.btnEnter.performClick();
        assertEquals(GEDI_KBD_e_Key.ENTER, gedi.getKBD().Get(0, false));
    }

    @Test
    public void packageManagerInstallsThroughThePlatform() throws Exception {
        // ApDefaultSet needs an activity in the package with a MAIN, HOME and DEFAULT filter; the
        // launcher is recorded as package/class.
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(home, filter);
        gedi.getPM().ApDefaultSet("com.example.home");
        assertEquals("com.example.home/com.example.home.Main", terminal.manager().launcher);
        // ApDelete passes the package to the platform manager, which records it as removed.
        gedi.getPM().ApDelete("com.example.old");
        assertEquals(Collections.singletonList("com.example.old"), terminal.manager().removed);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File apk = new File(dir, "app.apk");
        // The file's extension decides the path: this .apk is recorded as installed.
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        gedi.getPM().UpdateFromFile(apk.getPath(), GEDI_FS_e_Storage.PRIVATE);
        // No file exists at this path, yet the .zip is accepted and recorded as an update.
        gedi.getPM().UpdateFromFile("/sdcard/ota.zip", GEDI_FS_e_Storage.PRIVATE);
        File crt = new File(dir, "enhanced.crt");
        try (FileOutputStream out = new FileOutputStream(crt)) {
            // CERT_OU_22 is written as DER; with OU 22 the file is set as the enhanced key.
            out.write(Base64.decode(CERT_OU_22, Base64.DEFAULT));
        }
        gedi.getPM().UpdateFromFile(crt.getPath(), GEDI_FS_e_Storage.PRIVATE);
        assertEquals(Collections.singletonList(apk.getPath()), terminal.manager().installed);
        assertEquals(Collections.singletonList("/sdcard/ota.zip"), terminal.manager().updates);
        assertEquals(crt.getPath(), terminal.manager().enhancedKey);
    }

    /** A platform that refuses every removal and customer key. */
    public static class RefusingManager extends WangPosManager {
        /**
         * Returning false here makes ApDelete fail with PM_ERROR.
         */
        @Override
        public boolean silentUninstall(String pkg) {
            return false;
        }

        /**
         * A result of 1 here makes the customer-key install fail with PM_ERROR.
         */
        @Override
        public int setCustomerKey(String path) {
            return 1;
        }
    }

    @Test
    public void packageManagerReportsWhatThePlatformRefuses() throws Exception {
        // Both the client class and the instance are replaced, so the package manager calls reach
        // RefusingManager.
        terminal.gedi.state.provSdkClient = RefusingManager.class;
        terminal.gedi.state.provSdk = new RefusingManager();
        assertFails(GEDI_e_Ret.PM_ERROR, () -> gedi.getPM().ApDelete("com.example.old"));
        File crt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "customer.crt");
        // The OU 33 certificate goes to setCustomerKey, whose answer of 1 becomes PM_ERROR.
        Files.write(crt.toPath(), Base64.decode(CERT_OU_33, Base64.DEFAULT));
        assertFails(GEDI_e_Ret.PM_ERROR, () -> gedi.getPM().UpdateFromFile(crt.getPath(), GEDI_FS_e_Storage.PRIVATE));
    }

    @Test
    public void invalidFilesAreRefused() throws Exception {
        // Neither file exists, yet the .txt gives PM_INVALID_FILE and the .apk gives PM_ERROR, so
        // the extension is checked first; a package with no home activity gives
        // PM_PACKAGE_NOT_FOUND.
        assertFails(GEDI_e_Ret.PM_INVALID_FILE, () -> gedi.getPM().UpdateFromFile("/sdcard/notes.txt", GEDI_FS_e_Storage.PRIVATE));
        assertFails(GEDI_e_Ret.PM_ERROR, () -> gedi.getPM().UpdateFromFile("/sdcard/missing.apk", GEDI_FS_e_Storage.PRIVATE));
        assertFails(GEDI_e_Ret.PM_PACKAGE_NOT_FOUND, () -> gedi.getPM().ApDefaultSet("com.example.nohome"));
        // None of the refused files was installed.
        assertTrue(terminal.manager().installed.isEmpty());
    }

    @Test
    public void nativeLibraryAndFlatCalls() throws Exception {
        assertEquals("1.0.0.1", gedi.VersionGet());
        br.com.alvonia.gedi.GediNative flat = terminal.gedi.gediNative;
        // The flat call takes the LED id and a byte flag, 1 for on.
        assertEquals(0, flat.LED_Set(GEDI_LED_e_Id.GEDI_LED_ID_CONTACTLESS_GREEN.getValue(), (byte) 1));
        assertEquals(true, terminal.base.leds.get("green"));
        terminal.swipe("", "5555=29", "");
        byte[] t2 = new byte[64];
        int[] len = new int[1];
        // Each track has a buffer and a length slot; only track 2 is read back, using len[0].
        assertEquals(0, flat.MSR_Read(new byte[64], new int[1], t2, len, new byte[64], new int[1]));
        assertEquals("5555=29", new String(t2, 0, len[0]));
        byte[] name = new byte[20];
        assertEquals(0, flat.INFO_ProductNameGet(name));
        assertEquals(Terminal.MODEL, new String(name).trim());
        byte[] sha = new byte[20];
        assertEquals(0, flat.CRYPT_SHA1("abc".getBytes(), sha));
        assertArrayEquals(hex("A9993E364706816ABA3E25717850C26C9CD0D89D"), sha);
        // Key presses are appended to files/keys, one value per line.
        flat.onKeyPress(GEDI_KBD_e_Key.NUM1);
        File keys = new File(RuntimeEnvironment.getApplication().getFilesDir(), "keys");
        assertTrue(new String(Files.readAllBytes(keys.toPath())).endsWith(GEDI_KBD_e_Key.NUM1.getValue() + "\n"));
        // Without the native library the version is the default one.
        ReflectionHelpers.setField(terminal.gedi, "gediNative", null);
        assertEquals("0.0.0.0", gedi.VersionGet());
    }

    /** Self-signed certificate whose subject is CN=stand-in,OU=33,O=Terminal. */
    private static final String CERT_OU_33 = "MIIBvTCCAWOgAwIBAgIUFSgLta+mDk4h7+DkHWG8QYciM8owCgYIKoZIzj0EAwIwMzERMA8GA1UECgwIVGVybWluYWwxCzAJBgNVBAsMAjMzMREwDwYDVQQDDAhzdGFuZC1pbjAgFw0yNjEyMTMwMTEyMzNaGA8yMTI2MTExOTAxMTIzM1owMzERMA8GA1UECgwIVGVybWluYWwxCzAJBgNVBAsMAjMzMREwDwYDVQQDDAhzdGFuZC1pbjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABIPB3o+B+okkEX5rvg0PbIau2k6XmbahQLQNp2kYAcWKyVtjYDtFHM87zZj0Z8JXlL9itKIZpxNBkTShOKojlp6jUzBRMB0GA1UdDgQWBBSmQW/6iB9NkxxtNPn5Gi2ijnAN4jAfBgNVHSMEGDAWgBSmQW/6iB9NkxxtNPn5Gi2ijnAN4jAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIQDBh7bHAP95JcSgnY/O916EVp1XdiEH43bc3OorSvL4uwIgb8jvL+k4h6sLm2d4AtWd+6MYtZY7idkW8uimmSMoBKk=";
    /** Self-signed certificate whose subject is CN=stand-in,OU=22,O=Terminal. */
    private static final String CERT_OU_22 = "MIIBvjCCAWOgAwIBAgIUf4iOC3Bj5lWpkf1RPXx/N+ts9PYwCgYIKoZIzj0EAwIwMzERMA8GA1UECgwIVGVybWluYWwxCzAJBgNVBAsMAjIyMREwDwYDVQQDDAhzdGFuZC1pbjAgFw0yNjEyMTIxNzI2NDdaGA8yMTI2MTExODE3MjY0N1owMzERMA8GA1UECgwIVGVybWluYWwxCzAJBgNVBAsMAjIyMREwDwYDVQQDDAhzdGFuZC1pbjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABHivJEaSpCZJqdrhdP+3VPMV8BoTB+cxtXfqfmRoRMD/K5QpVMF3bM4E7tLi1wggCt82ZGIFqUOS7leJ0sW/qfujUzBRMB0GA1UdDgQWBBS2GyWzcakV5rlT5gAO+zROERXz3zAfBgNVHSMEGDAWgBS2GyWzcakV5rlT5gAO+zROERXz3zAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0kAMEYCIQDFB5qpiaD1RtgM0npOCpn0q+rL72JAymXWNK0hnBniCgIhAPmTfJnzT7kEmHu0u06QvPnte1dxHlKWsNpkVyEJ5d7x";
}
