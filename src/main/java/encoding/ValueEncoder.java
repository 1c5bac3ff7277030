/*
 * Implementations write one value for the field through sink.add.
 */
package encoding;

import java.io.IOException;

/** Encodes a value of type T as one primitive value added to the sink. */
public interface ValueEncoder<T> {
    void encode(T value, ValueSink sink) throws IOException;
}
