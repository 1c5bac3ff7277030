package app.inject;

import app.provider.Provider;

/**
 * A {@link Provider} marker interface.
 */
public interface ScopedProvider<T> extends Provider<T> {
}
