/*
 * Checks that IndexSeekMap returns the two index entries around a requested time, and falls back
 * to the start when the time comes before the first entry.
 */
package app.extractor;

import static org.junit.Assert.*;

import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexSeekMapTest {

    @Test
    public void aTimeIsFoundAmongTheTimesAndBracketedByItsEntries() {
        // Two entries: time 10 000 at position 100 and time 20 000 at position 200.
        IndexSeekMap map = new IndexSeekMap(30_000, new long[] {10_000, 20_000}, new long[] {100, 200});
        SeekPoints points = map.getSeekPoints(15_000);
        assertEquals(new SeekPoint(10_000, 100), points.first);
        assertEquals(new SeekPoint(20_000, 200), points.second);
        // An exact hit on an entry's time returns that entry as the first point.
        assertEquals(new SeekPoint(20_000, 200), map.getSeekPoints(20_000).first);
        // 5 000 lies before the first entry, so the first point is time 0 at position 0.
        assertEquals(new SeekPoint(0, 0), map.getSeekPoints(5_000).first);
    }
}
