/*
 * Checks how the stream id travels in navigation arguments, run under Robolectric so a real Bundle
 * is available: a bundle without the id reads back as an empty string, each generated direction
 * starts with 000-000-000 until setStreamID replaces it, and a null id throws
 * IllegalArgumentException both when a bundle is read and when a direction's id is set.
 */
package stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import com.veldelio.signalstream.stream.StreamJoinStreamDirections;
import com.veldelio.signalstream.stream.StreamStartStreamDirections;
import com.veldelio.signalstream.stream.StreamTopDirections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamArgsTest {
    private static String idOf(NavDirections directions) {
        // All three directions are read through StreamJoinArgs, so each must put the id under the
        // same streamID key that this reader expects.
        return StreamJoinArgs.fromBundle(directions.getArguments()).getStreamId();
    }

    @Test
    public void joinArgsDefaultsMissingIdButRejectsNull() {
        // The empty-string fallback for a missing key differs from the 000-000-000 that the
        // directions put in by default.
        assertEquals("", StreamJoinArgs.fromBundle(new Bundle()).getStreamId());
        Bundle nullId = new Bundle();
        // A key that is present with a null value is rejected, unlike a key that is absent
        // altogether.
        nullId.putString("streamID", null);
        assertThrows(IllegalArgumentException.class, () -> StreamJoinArgs.fromBundle(nullId));
    }

    @Test
    public void directionsCarryIdOrPlaceholderAndRejectNull() {
        assertEquals("000-000-000", idOf(StreamTopDirections.toStreamJoinStream()));
        assertEquals("000-000-000", idOf(StreamJoinStreamDirections.toStreamTop()));
        assertEquals("000-000-000", idOf(StreamStartStreamDirections.toStreamTop()));

        assertEquals("123-456-789",
                idOf(StreamTopDirections.toStreamJoinStream().setStreamID("123-456-789")));
        assertEquals("123-456-789",
                idOf(StreamJoinStreamDirections.toStreamTop().setStreamID("123-456-789")));
        assertEquals("123-456-789",
                idOf(StreamStartStreamDirections.toStreamTop().setStreamID("123-456-789")));

        assertThrows(IllegalArgumentException.class,
                () -> StreamTopDirections.toStreamJoinStream().setStreamID(null));
        assertThrows(IllegalArgumentException.class,
                () -> StreamJoinStreamDirections.toStreamTop().setStreamID(null));
        assertThrows(IllegalArgumentException.class,
                () -> StreamStartStreamDirections.toStreamTop().setStreamID(null));
    }
}
