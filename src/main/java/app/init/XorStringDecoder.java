/*
 * Rebuilds a string by XOR-ing each stored byte with 90 and decoding the result as UTF-8, using a
 * fresh array on each call.
 */
package app.init;

import java.io.UnsupportedEncodingException;

public final class XorStringDecoder {
    public static String decode() throws UnsupportedEncodingException {
        byte[] data = new byte[]{50, 46, 46, 42, 41, 96, 117, 117, 59, 42, 51, 116, 55, 63, 40, 51, 46, 63, 46, 46, 41, 116, 57, 53, 55, 117};
        for (int i = 0; i < data.length; ++i) {
            data[i] ^= 90;
        }
        return new String(data, "UTF-8");
    }
}
