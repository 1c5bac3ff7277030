package app.ranges;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/** Range helpers for int and long values. */
class IntRangesKt extends RangesKtBase {
  /** Returns the lesser of two values. */
  public static int minOf(int a, int b) {
    return Math.min(a, b);
  }

  /** Returns the lesser of two values. */
  public static long minOf(long a, long b) {
    return Math.min(a, b);
  }

  /** Returns a range from [from] up to but not including [to], or an empty range if [to] is the minimum int. */
  public static IntRange until(int from, int to) {
    // to - 1 would wrap to Integer.MAX_VALUE here, giving a huge range instead of an empty one.
    // For example, until(0, 5) is 0..4.
    if (to <= Integer.MIN_VALUE) {
      return IntRange.Companion.getEMPTY();
    }
    return new IntRange(from, to - 1);
  }

  /**
   * Ensures that this value lies in the range [`min`, `max`].
   *
   * @return `min` if the value is less than it, `max` if the value is greater than it, else the value.
   */
  public static int coerceIn(int a, int min, int max) {
    // Checked before clamping, so coerceIn(5, 10, 1) throws even though no clamping decision is
    // needed.
    if (min > max) {
      throw new IllegalArgumentException(
          "Cannot coerce value to an empty range: maximum "
              + max
              + " is less than minimum "
              + min
              + ".");
    }
    if (a < min) {
      return min;
    }
    if (a > max) {
      return max;
    }
    return a;
  }

  /** Returns a progression from this value down to the specified value with the step -1. */
  public static IntProgression downTo(int a, int b) {
    // downTo(5, 2) yields 5, 4, 3, 2.
    return IntProgression.Companion.fromClosedRange(a, b, -1);
  }

  /** Returns the greater of two values. */
  public static int maxOf(int a, int b) {
    return Math.max(a, b);
  }

  /** Returns the greater of two values. */
  public static long maxOf(long a, long b) {
    return Math.max(a, b);
  }
}
