/*
 * Holds the navigation arguments for joining a stream, built from a Bundle and keeping one string,
 * streamID, in a map; fromBundle is the only way to create an instance because the constructor is
 * private.
 */
package stream;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation Arguments StreamJoin
 */
public class StreamJoinArgs implements NavArgs {

    private final HashMap values = new HashMap();

    private StreamJoinArgs() {
    }

    public static StreamJoinArgs fromBundle(Bundle bundle) {
        StreamJoinArgs streamJoinArgs = new StreamJoinArgs();
        // The class loader is set before anything is read, so the bundle can unparcel its contents
        // with this app's classes.
        bundle.setClassLoader(StreamJoinArgs.class.getClassLoader());
        if (bundle.containsKey("streamID")) {
            String streamId = bundle.getString("streamID");
            if (streamId != null) {
                streamJoinArgs.values.put("streamID", streamId);
            } else {
                throw new IllegalArgumentException("Argument \"streamID\" is marked as non-null but was passed a null value.");
            }
        } else {
            // A missing key falls back to the empty string, so after fromBundle the stored id is
            // never null.
            streamJoinArgs.values.put("streamID", "");
        }
        return streamJoinArgs;
    }

    public String getStreamId() {
        return (String) this.values.get("streamID");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && StreamJoinArgs.class == object.getClass()) {
            StreamJoinArgs streamJoinArgs = (StreamJoinArgs) object;
            if (this.values.containsKey("streamID") != streamJoinArgs.values.containsKey("streamID")) {
                return false;
            }
            return getStreamId() != null ? getStreamId().equals(streamJoinArgs.getStreamId()) : streamJoinArgs.getStreamId() == null;
        }
        return false;
    }

    public int hashCode() {
        // For example, an id whose hashCode is 5 gives 36, and a null id gives 31.
        return 31 + (getStreamId() != null ? getStreamId().hashCode() : 0);
    }

    public String toString() {
        return "StreamJoinStreamArgs{streamID=" + getStreamId() + "}";
    }
}
