/*
 * Writes one field's value through ObjectEncoderContext: reset sets the target field and inline
 * flag, then exactly one add call forwards the value, and a second add before the next reset
 * throws EncodingException.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

final class ValueEncoderContext implements ValueSink {
    private final ObjectEncoderContext encoder;
    private FieldDescriptor field;
    private boolean written = false;
    private boolean inline = false;

    private final void markWritten() {
        if (written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            written = true;
        }
    }

    @Override
    public final ValueSink add(String value) throws IOException {
        markWritten();
        encoder.encodeString(field, value, inline);
        return this;
    }

    @Override
    public final ValueSink add(boolean value) throws IOException {
        markWritten();
        // Booleans go through the integer path, with true written as 1 and false as 0.
        encoder.encodeInt(field, value ? 1 : 0, inline);
        return this;
    }

    ValueEncoderContext(ObjectEncoderContext encoder) {
        this.encoder = encoder;
    }

    final void reset(FieldDescriptor field, boolean inline) {
        written = false;
        this.field = field;
        this.inline = inline;
    }
}
