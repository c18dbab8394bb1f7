// Stand-in for the terminal's base service "wangpos.sdk4.base.IBaseService" (printer, readers, LEDs, buzzer, RTC, PIN pad).
package wangpos.sdk4.base;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One binder that reads each transaction in the layout the client proxy writes and replies in the layout it
 * reads. It keeps what it is given (printed bitmaps and barcodes, LED states, beeps, the paper
 * counter, opened readers, the caller) and answers from the cards a test puts in.
 */
public class BaseService extends Binder {
    public static final String DESCRIPTOR = "wangpos.sdk4.base.IBaseService";

    /** Printed output: bitmaps, and barcodes as "type:data". The page is what Output has not fed yet. */
    public final List<Bitmap> bitmaps = new ArrayList<>(), page = new ArrayList<>();
    public final List<String> barcodes = new ArrayList<>(), pageCodes = new ArrayList<>();
    /** Paper used, in dot lines (8 per mm). */
    public int paper;
    /** Printer status the printer reports: 0 ready, 6 not ready, 138 out of paper, 139 overheat. */
    public int printerStatus;
    /** A terminal without battery answers -101 where it has to power a device. */
    public boolean noBattery;
    public final Map<String, Boolean> leds = new LinkedHashMap<>();
    public int beeps;
    /** Readers by slot (1 contact, 2 contactless, 4 magnetic), open or closed; ATR and APDUs go to the last opened chip reader. */
    public final boolean[] readers = new boolean[5];
    public int active = 2;
    public volatile Card swiped, contactless, contact;
    /** RTC as yyyyMMddHHmmss; null runs with the host clock. */
    public String rtc;
    public String caller;
    public String firmware = "SP_V1.30_B0T0_240101";
    public String versions = "{\"L1\":{\"Contact\":{\"Software\":{\"name\":\"WPOS-3-SW\",\"version\":\"V1.1\"},"
            + "\"Hardware\":{\"name\":\"WPOS-3-HW\",\"version\":\"P1\"}}}}";
    /** Digits the cardholder types at the next PIN capture; null cancels it. */
    public String pin;
    /** Keys by name, shared with the key manager service. */
    public final Map<String, byte[]> keys;
    /** The terminal's random source. */
    public Random random = new SecureRandom();

    public BaseService(Map<String, byte[]> keys) {
        this.keys = keys;
    }

    @Override
    protected boolean onTransact(int code, Parcel d, Parcel r, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            return super.onTransact(code, d, r, flags);
        }
        d.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 3: case 154: { // card polling: byte, 512, timeout, lengths, "Gedi"
                d.readByte(); d.readInt();
                int timeout = d.readInt(), bl = d.readInt(), il = d.readInt();
                d.readString();
                Card c = waitCard(timeout);
                if (noBattery) { out(r, -101, null, bl, il, 0); break; }
                if (c != null) active = 2;
                out(r, c == null ? -1 : 0, c == null ? null : new byte[] {(byte) c.type}, bl, il, 1);
                break;
            }
            case 4: { // contactless APDU: max, apdu, length, output lengths
                d.readInt();
                byte[] apdu = Arrays.copyOf(d.createByteArray(), d.readInt());
                int bl = d.readInt(), il = d.readInt();
                Card c = chip();
                byte[] resp = c == null ? null : c.exchange(apdu);
                out(r, c == null ? -1 : 0, resp, bl, il, resp == null ? 0 : resp.length);
                break;
            }
            case 5: { // UID of the card in the field
                int bl = d.readInt(), il = d.readInt();
                Card c = contactless;
                out(r, c == null ? -1 : 0, c == null ? null : c.uid, bl, il, c == null ? 0 : c.uid.length);
                break;
            }
            case 6: { // open (1) or close (2) a reader
                int slot = d.readInt(), op = d.readInt();
                if (slot >= 0 && slot < readers.length) readers[slot] = op == 1;
                if (op == 1 && (slot == 1 || slot == 2)) active = slot;
                ok(r, 0);
                break;
            }
            case 7: { // magnetic read: 0, index, 0, lengths, name
                d.readInt(); d.readInt(); d.readInt();
                int bl = d.readInt(), il = d.readInt();
                d.readString();
                Card c = swiped;
                swiped = null;
                if (noBattery || c == null) { out(r, noBattery ? -101 : 1, null, bl, il, 0); break; }
                byte[] buf = tracks(c);
                out(r, 0, buf, bl, il, buf.length);
                break;
            }
            case 8: { // ATR of the card in the active reader
                int bl = d.readInt(), il = d.readInt();
                Card c = chip();
                out(r, c == null ? -1 : 0, c == null ? null : c.atr, bl, il, c == null ? 0 : c.atr.length);
                break;
            }
            case 22: { // printer status
                int il = d.readInt();
                r.writeNoException();
                r.writeInt(noBattery ? -101 : 0);
                int[] st = new int[il];
                if (il > 0) st[0] = printerStatus;
                r.writeIntArray(st);
                break;
            }
            case 30: { // bitmap, width, height, alignment, offset
                Bitmap b = d.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(d) : null;
                d.readInt(); d.readInt(); d.readInt(); d.readInt();
                if (b != null && !noBattery) page.add(b);
                ok(r, b == null ? -1 : noBattery ? -101 : 0);
                break;
            }
            case 32: { // barcode: data, type, 3, height, 0
                String data = d.readString();
                int type = d.readInt();
                pageCodes.add(type + ":" + data);
                ok(r, 0);
                break;
            }
            case 142: { // PDF 417: data, width, height, 1, white space
                pageCodes.add("11:" + d.readString());
                ok(r, 0);
                break;
            }
            case 34: { // RTC as 14 ASCII digits
                int bl = d.readInt();
                String now = rtc != null ? rtc : new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                r.writeNoException();
                r.writeInt(0);
                r.writeByteArray(Arrays.copyOf(now.getBytes(), bl));
                break;
            }
            case 47: { // LEDs: blue, orange, green, red flags, then on/off
                String[] names = {"blue", "orange", "green", "red"};
                boolean[] sel = new boolean[4];
                for (int i = 0; i < 4; i++) sel[i] = d.readInt() != 0;
                boolean on = d.readInt() != 0;
                for (int i = 0; i < 4; i++) if (sel[i]) leds.put(names[i], on);
                ok(r, 0);
                break;
            }
            case 48: case 66: // PIN capture with a callback
                capturePin(r, d.readInt(), d.readString(), d.readInt(), d.readInt(), d.readInt(), d.readInt(),
                        d.createByteArray(), d.readInt(), d.createByteArray(), d.readStrongBinder());
                break;
            case 53: { // random bytes
                d.readInt();
                byte[] b = new byte[d.readInt()];
                random.nextBytes(b);
                r.writeNoException();
                r.writeInt(0);
                r.writeByteArray(b);
                break;
            }
            case 54: case 65: { // cipher with a named key
                int algo = d.readInt(), mode = d.readInt();
                String name = d.readString();
                int enc = d.readInt();
                d.readInt();
                byte[] iv = d.createByteArray();
                int len = d.readInt();
                byte[] in = d.createByteArray();
                d.readInt();
                int bl = d.readInt(), il = d.readInt();
                byte[] res = cipher(keys.get(name), algo == 4, mode == 0, enc == 1 ? iv : null, in == null ? null : Arrays.copyOf(in, Math.min(len, in.length)));
                out(r, res == null ? -1 : 0, res, bl, il, res == null ? 0 : res.length);
                break;
            }
            case 60: { // MIFARE Classic authentication: key type, block, key, uid
                d.readInt(); d.readInt(); d.readInt();
                byte[] key = d.createByteArray();
                d.readInt(); d.createByteArray();
                int bl = d.readInt(), il = d.readInt();
                Card c = contactless;
                out(r, c != null && Arrays.equals(c.key, key) ? 0 : -1, null, bl, il, 0);
                break;
            }
            case 61: case 135: { // MIFARE block read, or the card signature
                int n = d.readInt(), bl = d.readInt(), il = d.readInt();
                Card c = contactless;
                byte[] res = c == null ? null : code == 135 ? c.signature : concat(new byte[1], c.block(n));
                out(r, c == null ? -1 : 0, res, bl, il, res == null ? 0 : res.length);
                break;
            }
            case 62: { // MIFARE block write: block, data, output lengths
                int n = d.readInt(); d.readInt();
                byte[] data = d.createByteArray();
                int bl = d.readInt(), il = d.readInt();
                Card c = contactless;
                if (c != null) c.blocks.put(n, Arrays.copyOf(data, 16));
                out(r, c == null ? -1 : 0, null, bl, il, 0);
                break;
            }
            case 63: { // MIFARE value operation: 43 increment, 45 decrement, block, value, destination
                int op = d.readInt(), src = d.readInt(), value = d.readInt(), dst = d.readInt();
                int bl = d.readInt(), il = d.readInt();
                Card c = contactless;
                int ret = -1;
                if (c != null) {
                    byte[] b = c.block(src);
                    int v = (b[0] & 255) | (b[1] & 255) << 8 | (b[2] & 255) << 16 | (b[3] & 255) << 24;
                    v += op == 43 ? value : -value;
                    byte[] nb = b.clone();
                    for (int i = 0; i < 4; i++) {
                        nb[i] = nb[i + 8] = (byte) (v >> 8 * i);
                        nb[i + 4] = (byte) ~nb[i];
                    }
                    c.blocks.put(dst, nb);
                    ret = 0;
                }
                out(r, ret, null, bl, il, 0);
                break;
            }
            case 79: { // Ultralight read: page, lengths (status byte, then four pages)
                int n = d.readInt(), bl = d.readInt(), il = d.readInt();
                Card c = contactless;
                byte[] res = null;
                if (c != null) {
                    res = new byte[17];
                    for (int i = 0; i < 4; i++) System.arraycopy(c.block(n + i), 0, res, 1 + 4 * i, 4);
                }
                out(r, c == null ? -1 : 0, res, bl, il, res == null ? 0 : 17);
                break;
            }
            case 80: { // Ultralight write: page, data
                int n = d.readInt();
                byte[] data = d.createByteArray();
                Card c = contactless;
                if (c != null) c.blocks.put(n, Arrays.copyOf(data, 16));
                ok(r, c == null ? -1 : 0);
                break;
            }
            case 97: { // paper counter: 1 reads it, 0 resets it; four bytes big-endian
                int sel = d.readInt(), bl = d.readInt();
                if (sel == 0) paper = 0;
                byte[] b = {(byte) (paper >> 24), (byte) (paper >> 16), (byte) (paper >> 8), (byte) paper};
                r.writeNoException();
                r.writeInt(0);
                r.writeByteArray(Arrays.copyOf(b, bl));
                break;
            }
            case 100: d.readInt(); d.readInt(); ok(r, noArg(code)); break;
            case 118: caller = d.readString(); r.writeNoException(); break;
            case 133: case 206: r.writeNoException(); r.writeString(code == 133 ? versions : firmware); break;
            case 134: { // Ultralight password: pwd, length, lengths; answers the PACK
                byte[] pwd = d.createByteArray();
                d.readInt();
                int bl = d.readInt(), il = d.readInt();
                Card c = contactless;
                boolean ok = c != null && Arrays.equals(c.key, pwd);
                out(r, ok ? 0 : -1, ok ? new byte[] {(byte) 0x80, (byte) 0x80} : null, bl, il, ok ? 2 : 0);
                break;
            }
            case 2: case 23: case 25: case 45: case 74:
                ok(r, noArg(code));
                break;
            default:
                return super.onTransact(code, d, r, flags);
        }
        return true;
    }

    /** Calls without arguments: card detect (2), buzzer (100), print reset (23, 45), feed (25), finish (74). */
    protected int noArg(int code) {
        switch (code) {
            case 2:
                return noBattery ? -101 : contact != null ? 1 : 0;
            case 100:
                beeps++;
                return 0;
            case 23: case 45:
                page.clear();
                pageCodes.clear();
                return 0;
            case 25:
                if (printerStatus != 0) return printerStatus;
                for (Bitmap b : page) paper += b.getHeight();
                paper += 64 * pageCodes.size();
                bitmaps.addAll(page);
                barcodes.addAll(pageCodes);
                page.clear();
                pageCodes.clear();
                return 0;
            default:
                return printerStatus;
        }
    }

    /**
     * PIN entry as the terminal runs it: prepare, one digit-count update per digit typed, then quit
     * with an ISO 9564 format 0 block enciphered under the named key (or cancel when no PIN is set).
     */
    protected void capturePin(Parcel r, int mode, String keyName, int min, int max, int a, int b, byte[] pan, int c,
                              byte[] extra, IBinder callback) throws RemoteException {
        int ret = 0;
        if (callback != null) {
            callback(callback, new byte[] {1});
            String p = pin == null || max <= 0 ? pin : pin.substring(0, Math.min(max, pin.length()));
            for (int i = 1; p != null && i <= p.length(); i++) callback(callback, new byte[] {2, (byte) i});
            if (p == null) {
                callback(callback, new byte[] {3, -4});
            } else {
                byte[] block = pinBlock(p, pan);
                byte[] key = keys.get(keyName);
                if (key != null) block = cipher(key, false, true, null, block);
                callback(callback, concat(new byte[] {3, 0, 2, (byte) block.length}, block));
            }
        } else {
            ret = -1;
        }
        ok(r, ret);
    }

    static byte[] pinBlock(String pin, byte[] pan) {
        byte[] b = new byte[8];
        String f = String.format("%02d%s", pin.length(), pin) + "FFFFFFFFFFFFFF";
        String digits = pan == null ? "" : new String(pan).replaceAll("[^0-9]", "");
        String pf = digits.length() > 1 ? digits.substring(0, digits.length() - 1) : "";
        pf = "0000000000000000" + pf;
        pf = "0000" + pf.substring(pf.length() - 12);
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (Integer.parseInt(f.substring(2 * i, 2 * i + 2), 16) ^ Integer.parseInt(pf.substring(2 * i, 2 * i + 2), 16));
        }
        return b;
    }

    static void callback(IBinder cb, byte[] in) throws RemoteException {
        Parcel d = Parcel.obtain(), r = Parcel.obtain();
        try {
            d.writeInterfaceToken("wangpos.sdk4.base.ICallbackListener");
            d.writeInt(2818);
            d.writeByteArray(in);
            d.writeInt(128);
            d.writeInt(1);
            cb.transact(1, d, r, 0);
            r.readException();
        } finally {
            r.recycle();
            d.recycle();
        }
    }

    /** DES / 3DES (8, 16, 24-byte keys) or AES; ECB without an IV, CBC with one. */
    static byte[] cipher(byte[] key, boolean aes, boolean encrypt, byte[] iv, byte[] in) {
        if (key == null || in == null) return null;
        try {
            String alg = aes ? "AES" : key.length == 8 ? "DES" : "DESede";
            byte[] k = !aes && key.length == 16 ? concat(key, Arrays.copyOf(key, 8)) : key;
            boolean cbc = iv != null && iv.length > 0;
            Cipher ci = Cipher.getInstance(alg + (cbc ? "/CBC/NoPadding" : "/ECB/NoPadding"));
            int m = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (cbc) ci.init(m, new SecretKeySpec(k, alg), new IvParameterSpec(iv));
            else ci.init(m, new SecretKeySpec(k, alg));
            return ci.doFinal(in);
        } catch (Exception e) {
            return null;
        }
    }

    Card chip() {
        return !readers[active] ? null : active == 1 ? contact : contactless;
    }

    Card waitCard(int timeout) {
        long end = System.currentTimeMillis() + Math.max(0, timeout);
        while (contactless == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return readers[2] ? contactless : null;
    }

    static byte[] tracks(Card c) {
        byte[] head = {(byte) c.track1.length, (byte) c.track2.length, (byte) c.track3.length};
        return concat(concat(head, c.track1), concat(c.track2, c.track3));
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] o = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, o, a.length, b.length);
        return o;
    }

    static void ok(Parcel r, int ret) {
        r.writeNoException();
        r.writeInt(ret);
    }

    /** Reply of the output-buffer calls: status, a byte array of the asked length, then the int array with the length. */
    static void out(Parcel r, int ret, byte[] src, int bl, int il, int len) {
        ok(r, ret);
        byte[] b = bl < 0 ? null : new byte[bl];
        if (b != null && src != null) System.arraycopy(src, 0, b, 0, Math.min(bl, src.length));
        r.writeByteArray(b);
        int[] n = il < 0 ? null : new int[il];
        if (n != null && il > 0) n[0] = Math.min(len, Math.max(bl, 0));
        r.writeIntArray(n);
    }
}
