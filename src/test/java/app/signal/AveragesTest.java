/*
 * Checks Averages on empty lists and on sums too large for an int, which both give
 * Integer.MAX_VALUE instead of a mean.
 */
package app.signal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.Collections;
import org.junit.Test;

public class AveragesTest {
    @Test
    public void averageMarksEmptyAndOverflowingSums() {
        assertEquals(Integer.MAX_VALUE, Averages.average(Collections.<Float>emptyList()), 0f);
        assertEquals(2.0f, Averages.average(asList(1.5f, 2.5f)), 0f);
        // the mean 2e9 fits, but the sum 4e9 does not
        assertEquals(Integer.MAX_VALUE, Averages.average(asList(2e9f, 2e9f)), 0f);
    }

    @Test
    public void roundedAverageRoundsHalvesUpWithoutIntOverflow() {
        assertEquals(Integer.MAX_VALUE, Averages.roundedAverage(Collections.<Integer>emptyList()));
        // The mean of 1 and 2 is 1.5, which rounds up to 2; the mean of -1 and -2 is -1.5, which
        // rounds up toward positive infinity, to -1.
        assertEquals(2, Averages.roundedAverage(asList(1, 2)));
        assertEquals(-1, Averages.roundedAverage(asList(-1, -2)));
        // The sum of these two values is beyond the int range, yet the rounded mean MAX_VALUE - 1
        // comes back exactly.
        assertEquals(Integer.MAX_VALUE - 1,
                Averages.roundedAverage(asList(Integer.MAX_VALUE, Integer.MAX_VALUE - 2)));
    }
}
