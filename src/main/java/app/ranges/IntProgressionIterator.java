/*
 * Walks an int progression by adding step from first until it returns last, using nextExists to
 * emit last exactly once.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/** An iterator over a progression of int values. */
public final class IntProgressionIterator extends IntIterator {
  private final int step;
  private final int last;

  private boolean nextExists;
  private int next;

  public IntProgressionIterator(int first, int last, int step) {
    this.step = step;
    this.last = last;

    if (step > 0) {
      nextExists = first <= last;
    } else {
      nextExists = first >= last;
    }

    next = nextExists ? first : last;
  }

  @Override
  public boolean hasNext() {
    return nextExists;
  }

  @Override
  public int nextInt() {
    int value = next;
    // last must be reachable from first in whole steps: 1, 5, 2 yields 1, 3, 5 and then throws.
    if (value == last) {
      if (!nextExists) {
        throw new NoSuchElementException();
      }
      nextExists = false;
    } else {
      next += step;
    }
    return value;
  }
}
