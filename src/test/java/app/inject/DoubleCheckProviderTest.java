/*
 * Checks DoubleCheckProvider.of: the delegate runs once and its result is reused, and a provider
 * that is already wrapped comes back unchanged. It also checks that null is rejected, and that a
 * reentrant call yielding a different object is rejected.
 */
package app.inject;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;
import javax.inject.Provider;
import org.junit.Test;

public class DoubleCheckProviderTest {
    @Test
    public void callsDelegateOnceAndIsNotWrappedTwice() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> cached = DoubleCheckProvider.of(() -> {
            calls.incrementAndGet();
            return new Object();
        });
        Object first = cached.get();
        assertSame(first, cached.get());
        assertEquals(1, calls.get());
        assertSame(cached, DoubleCheckProvider.of(cached));
    }

    @Test
    public void rejectsRecursiveDifferentResultAndNull() {
        @SuppressWarnings("unchecked")
        Provider<Object>[] self = new Provider[1];
        AtomicInteger depth = new AtomicInteger();
        self[0] = DoubleCheckProvider.of(() -> {
            // Only the outer call recurses. The inner call returns one new object and the outer
            // call a second one, and that mismatch must throw IllegalStateException.
            if (depth.getAndIncrement() == 0) {
                self[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, () -> self[0].get());
        assertThrows(NullPointerException.class, () -> DoubleCheckProvider.of(null));
    }
}
