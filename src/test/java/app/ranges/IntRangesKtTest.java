/*
 * Checks the int range helpers in IntRangesKt and the IntProgressionIterator that walks a
 * progression. Each iterator is emptied through drain and compared with an expected list.
 * Ascending, descending and empty progressions are covered, together with clamping and the int and
 * long min and max helpers.
 */
package app.ranges;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import org.junit.Test;

public class IntRangesKtTest {
    /**
     * Reads every remaining value through hasNext and nextInt, so the iterator is spent
     * afterwards; the iterator test relies on that when it then expects NoSuchElementException.
     */
    private static List<Integer> drain(IntIterator it) {
        List<Integer> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(it.nextInt());
        }
        return out;
    }

    @Test
    public void rangeHelpers() {
        IntRange r = IntRangesKt.until(0, 5);
        assertEquals(0, r.getFirst());
        assertEquals(4, r.getLast());
        // The range must be empty, because no int lies below Integer.MIN_VALUE for the exclusive
        // end to stop before.
        assertTrue(IntRangesKt.until(3, Integer.MIN_VALUE).isEmpty());
        assertEquals(List.of(5, 4, 3, 2), drain(IntRangesKt.downTo(5, 2).iterator()));

        assertEquals(0, IntRangesKt.coerceIn(-5, 0, 10));
        assertEquals(10, IntRangesKt.coerceIn(15, 0, 10));
        assertEquals(5, IntRangesKt.coerceIn(5, 0, 10));
        // A minimum above the maximum is rejected with an exception rather than clamping the
        // value.
        assertThrows(IllegalArgumentException.class, () -> IntRangesKt.coerceIn(5, 10, 1));

        assertEquals(-2, IntRangesKt.minOf(3, -2));
        assertEquals(3, IntRangesKt.maxOf(3, -2));
        assertEquals(5L, IntRangesKt.minOf(1L << 40, 5L));
        assertEquals(1L << 40, IntRangesKt.maxOf(1L << 40, 5L));
    }

    @Test
    public void iteratorStepsBothWaysThenStops() {
        // Steps of 3 from 1 give 1, 4, 7, and 7 is yielded because the last value is inclusive.
        IntProgressionIterator up = new IntProgressionIterator(1, 7, 3);
        assertEquals(List.of(1, 4, 7), drain(up));
        assertThrows(NoSuchElementException.class, up::nextInt);
        assertEquals(List.of(5, 3, 1), drain(new IntProgressionIterator(5, 1, -2)));
    }

    @Test
    public void emptyProgressionHasNothing() {
        // A positive step with first above last yields nothing, and so does a negative step with
        // first below last.
        IntProgressionIterator empty = new IntProgressionIterator(5, 1, 1);
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::nextInt);
        assertFalse(new IntProgressionIterator(1, 5, -1).hasNext());
    }
}
