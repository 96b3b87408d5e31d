/*
 * Turns bytes into hex text by writing two entries of the hexDigits table for each input byte,
 * high nibble first. byteValueMap is filled at class load as the reverse lookup from a digit byte
 * to its value, with uppercase letters mapped to the lowercase values.
 */
package com.cyroza.im.common.http.base.paramtools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class HexEncoder {

    protected static final byte[] hexDigits = {
    };


    protected static final Map<Byte, Byte> byteValueMap = new HashMap<Byte, Byte>();


    static {
        for (int i = 0; i < hexDigits.length; i++) {
            byteValueMap.put(hexDigits[i], (byte) i);
        }
        // Include uppercase letters
        byteValueMap.put((byte) 'A', byteValueMap.get((byte) 'a'));
        byteValueMap.put((byte) 'B', byteValueMap.get((byte) 'b'));
        byteValueMap.put((byte) 'C', byteValueMap.get((byte) 'c'));
        byteValueMap.put((byte) 'D', byteValueMap.get((byte) 'd'));
        byteValueMap.put((byte) 'E', byteValueMap.get((byte) 'e'));
        byteValueMap.put((byte) 'F', byteValueMap.get((byte) 'f'));
    }

    private static int writeHex(byte[] in, int offset, int length,
            OutputStream out) throws IOException {
        for (int i = offset; i < (offset + length); i++) {
            // Masking turns a negative byte such as -85 into 171. Then 171 >>> 4 gives index 10
            // and 171 & 0x0f gives index 11.
            int value = in[i] & 0xff;
            out.write(hexDigits[value >>> 4]);
            out.write(hexDigits[value & 0x0f]);
        }

        // The return value is the count of output bytes, two for each input byte.
        return length * 2;
    }


    public static byte[] encode(byte[] data) {
        return encodeRange(data, 0, data.length);
    }


    /**
     * offset and length must stay inside in, or the array read throws. ByteArrayOutputStream
     * writes do not throw IOException, so the catch below only satisfies writeHex's signature.
     */
    public static byte[] encodeRange(byte[] in, int offset, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeHex(in, offset, length, out);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding Hex string: " + e);
        }
        return out.toByteArray();
    }

}
