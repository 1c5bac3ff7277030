/*
 * Computes means of sample lists, returning Integer.MAX_VALUE as the result for an empty list.
 */
package app.signal;

import java.util.List;

public class Averages {

    public static float average(List<Float> vals) {

        if (vals.size() == 0) {
            return Integer.MAX_VALUE; // sentinel for an empty list
        }
        else {
            // Sums in double, then divides as float; e.g. [1, 2, 4] gives 7 / 3 ≈ 2.333.
            double sum = 0.0;
            for (float val : vals) {
                sum += val;
            }
            if (sum > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            } else {
                return (float) sum / vals.size();
            }
        }

    }

    public static int roundedAverage(List<Integer> vals) {

        if (vals.size() == 0) {
            return Integer.MAX_VALUE; // sentinel for an empty list
        }
        else {
            // A long sum avoids int overflow, and Math.round rounds halves up, so [1, 2] gives 2.
            long sum = 0, size = vals.size();
            for (int val : vals) {
                sum += val;
            }
            return (int) Math.round((double) sum / size);
        }

    }

}
