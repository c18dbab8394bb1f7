// Stand-in for a card put into the stand-in terminal (a swipe, or a contactless or contact chip).
package wangpos.sdk4.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Magnetic tracks for a swipe, or a chip
 * (contactless or contact) with its reader type code, UID, ATR, MIFARE blocks, keys and an APDU
 * responder. The terminal keeps the blocks it writes and the APDUs it sends here.
 */
public class Card {
    public byte[] track1 = {}, track2 = {}, track3 = {};
    /** Type code as the contactless reader reports it: 55 S50, 71 S70, 87 Ultralight, 135 DESFire, 7 ISO 14443-4. */
    public int type = 7;
    public byte[] uid = {}, atr = {}, signature = {};
    /** MIFARE sector key (Classic) or password (Ultralight). */
    public byte[] key = {-1, -1, -1, -1, -1, -1};
    public final Map<Integer, byte[]> blocks = new HashMap<>();
    public Function<byte[], byte[]> responder;
    public final List<byte[]> apdus = new ArrayList<>();

    public static Card swipe(String t1, String t2, String t3) {
        Card c = new Card();
        c.track1 = t1.getBytes();
        c.track2 = t2.getBytes();
        c.track3 = t3.getBytes();
        return c;
    }

    public static Card chip(int type, byte[] uid, byte[] atr, Function<byte[], byte[]> responder) {
        Card c = new Card();
        c.type = type;
        c.uid = uid;
        c.atr = atr;
        c.responder = responder;
        return c;
    }

    public byte[] block(int n) {
        return blocks.computeIfAbsent(n, k -> new byte[16]);
    }

    public synchronized byte[] exchange(byte[] apdu) {
        apdus.add(apdu);
        return responder == null ? new byte[] {0x6D, 0x00} : responder.apply(apdu);
    }
}
