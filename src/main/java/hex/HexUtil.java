package hex;

/**
 * Upper-case hex text of byte arrays, for logs.
 */
public final class HexUtil {

    public static String toHex(byte[] data) {
        // Null gives an empty string here, as in toHexLen.
        return data == null ? "" : toHexLen(data.length, data);
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    public static String toHex(int len, byte[] data) {
        return toHexLen(len, data);
    }

    /**
     * Hex of the first len bytes; a length past the end of data stops at its end.
     */
    public static String toHexLen(int len, byte[] data) {
        if (data == null) {
            return "";
        }
        // A negative len gives an empty string; len 10 on 4 bytes gives 8 hex characters.
        final int n = Math.max(0, Math.min(len, data.length));
        final StringBuilder sb = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            // Masking after the shift drops sign extension: byte 0xA5 (-91) shifted by 4 is
            // 0xFFFFFFFA, and the mask leaves A.
            sb.append(Character.toUpperCase(Character.forDigit((data[i] >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(data[i] & 0xF, 16)));
        }
        return sb.toString();
    }
}
