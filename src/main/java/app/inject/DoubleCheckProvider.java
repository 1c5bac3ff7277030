package app.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Uses double-checked locking to guarantee that only a single instance is ever created */
public final class DoubleCheckProvider<T> implements Provider<T> {

  @SuppressWarnings("rawtypes")
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> delegate;
  /**
   * Volatile lets the unlocked first read see a fully published value.
   */
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheckProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  /** Returns a {@link Provider} that caches the value from the given delegate provider. */
  public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
    Preconditions.checkNotNull(delegate);
    // An existing DoubleCheckProvider is returned as is rather than wrapped under a second lock.
    return (delegate instanceof DoubleCheckProvider) ? delegate : new DoubleCheckProvider<T>(delegate);
  }

  public static Object checkResult(Object currentInstance, Object newInstance) {
    boolean hasResult = (currentInstance != UNINITIALIZED);
    // A recursive get() may already have stored a value; the outer call must produce that same
    // object, or this throws.
    if (hasResult && currentInstance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning different results: "
              + currentInstance
              + " & "
              + newInstance
              + "."
              + " This is likely due to a circular dependency.");
    }
    return newInstance;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
  @Override
  public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock, since another thread may have filled it after the first check.
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          instance = checkResult(instance, result);
          // The delegate is not needed again once the value is cached.
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}
