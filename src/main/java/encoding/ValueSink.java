/*
 * Both add methods return the sink, so calls can be chained.
 */
package encoding;

import java.io.IOException;

/** Takes the one primitive value a ValueEncoder writes for a field. */
public interface ValueSink {
    ValueSink add(String value) throws IOException;

    ValueSink add(boolean value) throws IOException;
}
