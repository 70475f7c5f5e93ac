/*
 * Adds signing headers to the caller's map: an app name, a package, the Unix time in seconds, a
 * random UUID nonce, and an HMAC-SHA256 of those four values joined by "|" and written as
 * lowercase hex. Each call makes a new time and nonce and overwrites any existing entries with
 * these keys.
 */
package app.init;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RequestSigner {
    public static void addSignatureHeaders(HashMap<String, String> extraHeaders) {
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonce = UUID.randomUUID().toString();
        String payload = "sample-app|com.sample-app|" + time + "|" + nonce;
        String sign = hmacSha256Hex(payload);
        extraHeaders.put("X-Trend-App", "sample-app");
        extraHeaders.put("X-Trend-Package", "com.sample-app");
        extraHeaders.put("X-Trend-Time", time);
        extraHeaders.put("X-Trend-Nonce", nonce);
        extraHeaders.put("X-Trend-Sign", sign);
    }

    /**
     * Any exception, including one from signingKey, is caught and turned into an empty return
     * value instead of being thrown to the caller.
     */
    private static String hmacSha256Hex(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            final String keySecret = signingKey();
            byte[] keyBytes = keySecret.getBytes("UTF-8");
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            byte[] hash = mac.doFinal(data.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            byte[] hashBytes = hash;
            int length = hash.length;
            for(int i = 0; i < length; ++i) {
                byte b = hashBytes[i];
                // Masking with 255 maps the signed byte into 0 to 255, and a single-digit result
                // gets a leading 0, so every byte becomes two hex digits. For example, -1 gives ff
                // and 10 gives 0a, and the 32-byte hash gives 64 characters.
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    result.append("0");
                }
                result.append(hex);
            }
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rebuilds the key on each call by XOR-ing every stored byte with 61 and reading the result as
     * UTF-8.
     */
    private static String signingKey() throws UnsupportedEncodingException {
        byte[] data = new byte[]{105, 111, 120, 115, 121, 98, 105, 107, 98, 110, 120, 126, 111, 120, 105, 98, 126, 117, 124, 115, 122, 120, 98, 124, 123, 105, 120, 111, 98, 105, 120, 110, 105, 98, 15, 13, 15, 11};
        for (int i = 0; i < data.length; ++i) {
            data[i] ^= 61;
        }
        return new String(data, "UTF-8");
    }
}
