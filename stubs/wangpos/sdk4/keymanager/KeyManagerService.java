// Stand-in for the terminal's key manager service "wangpos.sdk4.keymanager.IKeyManagerService".
package wangpos.sdk4.keymanager;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps keys and DUKPT KSNs by name, reading each transaction in the layout the client writes.
 */
public class KeyManagerService extends Binder {
    public static final String DESCRIPTOR = "wangpos.sdk4.keymanager.IKeyManagerService";

    public final Map<String, byte[]> keys = new LinkedHashMap<>();
    public final Map<String, byte[]> ksns = new HashMap<>();
    public final Map<String, Integer> kinds = new HashMap<>();
    public String registered;

    @Override
    protected boolean onTransact(int code, Parcel d, Parcel r, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            return super.onTransact(code, d, r, flags);
        }
        d.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: registered = d.readString(); r.writeNoException(); return true;
            case 4: ok(r, storeKey(d)); return true;
            case 5: keys.clear(); ksns.clear(); ok(r, 0); return true;
            case 6: ok(r, keys.containsKey(d.readString()) ? 0 : -1); return true;
            case 11: { // inject an initial KSN: name, type, ksn
                String name = d.readString();
                d.readInt();
                ksns.put(name, d.createByteArray());
                ok(r, 0);
                return true;
            }
            case 12: { // KSN record: two header bytes, then the KSN
                byte[] ksn = ksns.get(d.readString());
                int bl = d.readInt(), il = d.readInt();
                byte[] rec = new byte[bl];
                if (ksn != null) {
                    rec[1] = (byte) ksn.length;
                    System.arraycopy(ksn, 0, rec, 2, Math.min(ksn.length, bl - 2));
                }
                reply(r, ksn == null ? -1 : 0, rec, il, ksn == null ? 0 : ksn.length + 2);
                return true;
            }
            case 13: { // next KSN: the counter goes up by one
                byte[] ksn = ksns.get(d.readString());
                if (ksn != null) {
                    byte[] n = new BigInteger(1, ksn).add(BigInteger.ONE).toByteArray();
                    byte[] o = new byte[ksn.length];
                    System.arraycopy(n, Math.max(0, n.length - o.length), o, Math.max(0, o.length - n.length), Math.min(n.length, o.length));
                    System.arraycopy(o, 0, ksn, 0, o.length);
                }
                ok(r, ksn == null ? -1 : 0);
                return true;
            }
            case 17: { // key check value: name, type, 0, lengths
                byte[] key = keys.get(d.readString());
                d.readInt(); d.readInt();
                int bl = d.readInt(), il = d.readInt();
                byte[] kcv = kcv(key);
                reply(r, kcv == null ? -1 : 0, Arrays.copyOf(kcv == null ? new byte[0] : kcv, bl), il, kcv == null ? 0 : 3);
                return true;
            }
            case 21: d.readInt(); ok(r, 1); return true;
            case 25: { // names of the keys of a kind
                Integer kind = d.readInt();
                String[] names = keys.keySet().stream().filter(n -> kind.equals(kinds.get(n))).toArray(String[]::new);
                ok(r, names.length);
                names = Arrays.copyOf(names, d.readInt());
                r.writeStringArray(names);
                return true;
            }
            default:
                return super.onTransact(code, d, r, flags);
        }
    }

    /**
     * Reads a key load (type, flag, wrapping, certificate, key, 0, 0, check value, name, 0) and
     * keeps the key under its name; 165 for a key of no DES/AES length or a wrong check value.
     */
    public synchronized int storeKey(Parcel d) {
        int kind = d.readInt();
        d.readInt(); d.readInt();
        d.createByteArray();
        byte[] key = d.createByteArray();
        d.readInt(); d.readInt();
        byte[] check = d.createByteArray();
        String name = d.readString();
        d.readInt();
        byte[] kcv = kcv(key);
        if (kcv == null || check != null && check.length > 0
                && !Arrays.equals(kcv, Arrays.copyOf(check, Math.min(3, check.length)))) {
            return 165;
        }
        keys.put(name, key);
        kinds.put(name, kind);
        return 0;
    }

    /** First three bytes of zeros enciphered under the key (DES, 3DES or AES). */
    public static byte[] kcv(byte[] key) {
        if (key == null) return null;
        try {
            String alg = key.length == 8 ? "DES" : key.length == 16 || key.length == 24 ? "DESede" : key.length == 32 ? "AES" : null;
            if (alg == null) return null;
            byte[] k = key.length == 16 ? Arrays.copyOf(key, 24) : key;
            if (key.length == 16) System.arraycopy(key, 0, k, 16, 8);
            Cipher c = Cipher.getInstance(alg + "/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, alg));
            return Arrays.copyOf(c.doFinal(new byte[alg.equals("AES") ? 16 : 8]), 3);
        } catch (Exception e) {
            return null;
        }
    }

    static void ok(Parcel r, int ret) {
        r.writeNoException();
        r.writeInt(ret);
    }

    static void reply(Parcel r, int ret, byte[] buf, int il, int len) {
        ok(r, ret);
        r.writeByteArray(buf);
        int[] n = new int[Math.max(il, 0)];
        if (il > 0) n[0] = len;
        r.writeIntArray(n);
    }
}
