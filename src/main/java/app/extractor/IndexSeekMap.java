/*
 * Seek map built from parallel arrays of times and byte positions, with a fixed duration; the
 * times must be ascending for the binary search. The constructor may prepend a point at time 0 and
 * byte 0, and getSeekPoints returns the stored point at or below the requested time together with
 * the next one.
 */
package app.extractor;

import androidx.media3.common.util.LongArray;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class IndexSeekMap implements SeekMap {
    public final LongArray positions;
    public final LongArray timesUs;
    public long durationUs;

    public IndexSeekMap(long durationUs, long[] timeValues, long[] positionValues) {
        Assertions.checkArgument(timeValues.length == positionValues.length);
        int length = positionValues.length;
        // When the first position is past byte 0, a (0, 0) point is prepended so that seeks before
        // the first entry start at the beginning. For example, times {1000, 2000} with positions
        // {500, 900} become {0, 1000, 2000} and {0, 500, 900}.
        if (length <= 0 || positionValues[0] <= 0) {
            this.timesUs = new LongArray(length);
            this.positions = new LongArray(length);
        } else {
            int i = length + 1;
            LongArray longList = new LongArray(i);
            this.timesUs = longList;
            this.positions = new LongArray(i);
            longList.add(0L);
            this.positions.add(0L);
        }
        for (long value : timeValues) this.timesUs.add(value);
        for (long value : positionValues) this.positions.add(value);
        this.durationUs = durationUs;
    }

    @Override // app.extractor.SeekMap
    public final boolean isSeekable() {
        return this.positions.size() > 0;
    }

    @Override // app.extractor.SeekMap
    public final SeekPoints getSeekPoints(long timeUs) {
        if (this.positions.size() == 0) {
            SeekPoint seekPoint = SeekPoint.START;
            return new SeekPoints(seekPoint, seekPoint);
        }
        // Finds the last time not above timeUs, clamped into range, so earlier times map to index
        // 0. With the arrays above, 1500 gives index 1 and the pair (1000, 500) and (2000, 900),
        // while 2500 gives the last index and a single point.
        int index = Util.binarySearchFloor(this.timesUs, timeUs, true, true);
        long value = this.positions.get(index);
        SeekPoint floorPoint = new SeekPoint(this.timesUs.get(index), value);
        if (this.timesUs.get(index) == timeUs || index == this.positions.size() - 1) {
            return new SeekPoints(floorPoint, floorPoint);
        }
        int i = index + 1;
        return new SeekPoints(floorPoint, new SeekPoint(this.timesUs.get(i), this.positions.get(i)));
    }

    @Override // app.extractor.SeekMap
    public final long getDurationUs() {
        return this.durationUs;
    }
}
