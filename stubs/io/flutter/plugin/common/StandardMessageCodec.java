// Stand-in for the Flutter embedding's standard codec: encodes values (null, booleans, numbers,
// strings, byte arrays, lists, maps) into bytes and back, and method calls and their answers
// (success or error envelopes).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lengths here are always four big-endian bytes and doubles are not padded, so the bytes differ
 * from Flutter's codec, which writes small sizes in one byte, uses the device's byte order and
 * aligns doubles to eight bytes.
 */
public class StandardMessageCodec {
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTES = 8, LIST = 12, MAP = 13;

    public ByteBuffer encode(Object value) {
        return value == null ? null : encodeAll(value);
    }

    /**
     * Bytes left after the value are ignored here, whereas Flutter's decode rejects them as a
     * corrupted message.
     */
    public Object decode(ByteBuffer buffer) {
        return buffer == null ? null : readValue(buffer.duplicate());
    }

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return encodeAll(call.method, call.arguments);
    }

    public MethodCall decodeMethodCall(ByteBuffer buffer) {
        ByteBuffer in = buffer.duplicate();
        Object method = readValue(in);
        Object arguments = readValue(in);
        if (!(method instanceof String) || in.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    /**
     * Envelopes here start with an encoded boolean (type byte 1 for success, 2 for error), whereas
     * Flutter's method codec starts them with a raw 0 for success or 1 for error.
     */
    public ByteBuffer encodeSuccess(Object result) {
        return encodeAll(Boolean.TRUE, result);
    }

    public ByteBuffer encodeError(String errorCode, String errorMessage, Object errorDetails) {
        return encodeAll(Boolean.FALSE, errorCode, errorMessage, errorDetails);
    }

    /** Hands a reply to the callback: null is notImplemented, else the success or error it carries. */
    public void decodeEnvelope(ByteBuffer envelope, MethodChannel.Result callback) {
        if (envelope == null) {
            callback.notImplemented();
            return;
        }
        ByteBuffer in = envelope.duplicate();
        if (Boolean.TRUE.equals(readValue(in))) {
            callback.success(readValue(in));
        } else {
            callback.error((String) readValue(in), (String) readValue(in), readValue(in));
        }
    }

    private ByteBuffer encodeAll(Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object value : values) {
                writeValue(out, value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    private void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Boolean) {
            out.writeByte((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.writeByte(INT);
            out.writeInt(((Number) value).intValue());
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble(((Number) value).doubleValue());
        } else if (value instanceof String) {
            byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.writeByte(STRING);
            out.writeInt(utf8.length);
            out.write(utf8);
        } else if (value instanceof byte[]) {
            out.writeByte(BYTES);
            out.writeInt(((byte[]) value).length);
            out.write((byte[]) value);
        } else if (value instanceof List) {
            out.writeByte(LIST);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.writeByte(MAP);
            out.writeInt(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }

    private Object readValue(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            case INT:
                return in.getInt();
            case LONG:
                return in.getLong();
            case DOUBLE:
                return in.getDouble();
            case STRING: {
                byte[] utf8 = new byte[in.getInt()];
                in.get(utf8);
                return new String(utf8, StandardCharsets.UTF_8);
            }
            case BYTES: {
                byte[] data = new byte[in.getInt()];
                in.get(data);
                return data;
            }
            case LIST: {
                int size = in.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
            case MAP: {
                int size = in.getInt();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(in), readValue(in));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted: type " + type);
        }
    }
}
