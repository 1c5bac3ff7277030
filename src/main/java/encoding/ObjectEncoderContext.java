/*
 * encode picks an ObjectEncoder by the object's exact class, or uses the fallback encoder, and
 * that encoder calls add for each field. add hands the value to a ValueEncoder through one shared
 * ValueEncoderContext, or writes String.valueOf of the value. Every line is UTF-8 text ending in a
 * newline.
 */
package encoding;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes an object to the stream through the encoder registered for its class, one "name=value"
 * line a field; an inline value is written without its name.
 */
public final class ObjectEncoderContext {
    private final OutputStream stream;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final ValueEncoderContext valueEncoderContext = new ValueEncoderContext(this);

    ObjectEncoderContext(OutputStream stream, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.stream = stream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @SuppressWarnings("unchecked")
    void encode(Object o) throws IOException {
        // The lookup uses getClass, so a subclass of a registered class goes to the fallback
        // encoder. A null object throws NullPointerException.
        ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
        (encoder != null ? encoder : fallbackEncoder).encode(o, this);
    }

    /** Adds a field: through its class's ValueEncoder if one is registered, else as its text. */
    @SuppressWarnings("unchecked")
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        ValueEncoder<Object> encoder = (ValueEncoder<Object>) valueEncoders.get(value.getClass());
        if (encoder != null) {
            // The single ValueEncoderContext is reset with this field before each use, so it
            // writes under the current field.
            valueEncoderContext.reset(field, false);
            encoder.encode(value, valueEncoderContext);
        } else {
            encodeString(field, String.valueOf(value), false);
        }
        return this;
    }

    void encodeString(FieldDescriptor field, String value, boolean inline) throws IOException {
        // For field rsrp and value -90 the line is "rsrp=-90". Inline drops the "rsrp=" part and
        // writes only "-90".
        stream.write(((inline ? "" : field.getName() + "=") + value + "\n").getBytes(StandardCharsets.UTF_8));
    }

    void encodeInt(FieldDescriptor field, int value, boolean inline) throws IOException {
        encodeString(field, Integer.toString(value), inline);
    }
}
