/*
 * Implementations call context.add once per field, in the order the lines should appear.
 */
package encoding;

import java.io.IOException;

/** Encodes an object of type T by adding its fields to the context. */
public interface ObjectEncoder<T> {
    void encode(T value, ObjectEncoderContext context) throws IOException;
}
