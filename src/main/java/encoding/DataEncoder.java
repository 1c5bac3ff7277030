/*
 * Encodes an object onto an output stream by passing it, along with the per-class object and value
 * encoder maps and the fallback encoder, to a new ObjectEncoderContext on each encode call, so no
 * encoding state carries over between calls.
 */
package encoding;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public final class DataEncoder {
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;

    public final void encode(Object o, OutputStream stream) throws IOException {
        new ObjectEncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder).encode(o);
    }

    DataEncoder(Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
