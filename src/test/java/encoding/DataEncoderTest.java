/*
 * Tests of DataEncoder. Object and value encoders are looked up by class, and a fallback writes an
 * unregistered object as one field named "fallback". The output is one "name=value" line per
 * field: booleans are written as 1 or 0, a registered value encoder writes its single value, and
 * other values are written as text.
 */
package encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class DataEncoderTest {
    static final class Point {}
    static final class Tag { final String text; Tag(String text) { this.text = text; } }
    static final class Twice {}

    private final Map<Class<?>, ObjectEncoder<?>> objects = new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>> values = new HashMap<>();
    /**
     * The encoder is built before the tests fill the maps, so the encoder must read them at encode
     * time for the tests to pass.
     */
    private final DataEncoder encoder = new DataEncoder(objects, values,
            (o, ctx) -> ctx.add(new FieldDescriptor("fallback"), o));

    private String encode(Object o) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encoder.encode(o, out);
        // The encoder writes bytes, which are decoded as UTF-8 for the comparison.
        return out.toString("UTF-8");
    }

    @Test
    public void encodesFieldsThroughRegisteredEncodersOrAsText() throws IOException {
        values.put(Boolean.class, (ValueEncoder<Boolean>) (v, sink) -> sink.add(v));
        values.put(Tag.class, (ValueEncoder<Tag>) (v, sink) -> sink.add(v.text));
        objects.put(Point.class, (ObjectEncoder<Point>) (p, ctx) -> ctx
                .add(new FieldDescriptor("on"), true)
                .add(new FieldDescriptor("off"), false)
                .add(new FieldDescriptor("tag"), new Tag("a"))
                .add(new FieldDescriptor("n"), 42));
        assertEquals("on=1\noff=0\ntag=a\nn=42\n", encode(new Point()));
        assertEquals("fallback=hello\n", encode("hello"));
    }

    @Test
    public void valueEncoderMayAddOnlyOneValue() {
        // A value encoder that adds two values to its sink makes the whole encode fail with
        // EncodingException.
        values.put(Twice.class, (ValueEncoder<Twice>) (v, sink) -> sink.add("a").add("b"));
        objects.put(Point.class,
                (ObjectEncoder<Point>) (p, ctx) -> ctx.add(new FieldDescriptor("t"), new Twice()));
        assertThrows(EncodingException.class, () -> encode(new Point()));
    }
}
