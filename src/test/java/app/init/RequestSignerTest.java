/*
 * Checks that RequestSigner.addSignatureHeaders puts five headers into a map: a time in seconds
 * taken during the call and a 64-character lowercase hex signature. It also checks that the nonce
 * and signature differ between two calls.
 */
package app.init;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

public class RequestSignerTest {
    @Test
    public void signsEachRequestWithTimeNonceAndHmac() {
        HashMap<String, String> first = new HashMap<>();
        // Seconds are read before and after the call, so the header's time can be bounded even if
        // the clock ticks over mid-call.
        long before = System.currentTimeMillis() / 1000L;
        RequestSigner.addSignatureHeaders(first);
        long after = System.currentTimeMillis() / 1000L;
        assertEquals(5, first.size());
        long time = Long.parseLong(first.get("X-Trend-Time"));
        assertTrue(time >= before && time <= after);
        assertTrue(first.get("X-Trend-Sign").matches("[0-9a-f]{64}"));

        HashMap<String, String> second = new HashMap<>();
        RequestSigner.addSignatureHeaders(second);
        assertNotEquals(first.get("X-Trend-Nonce"), second.get("X-Trend-Nonce"));
        assertNotEquals(first.get("X-Trend-Sign"), second.get("X-Trend-Sign"));
    }
}
