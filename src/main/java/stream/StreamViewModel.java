/*
 * Holds the current stream's id, display name and streaming flag without validation: the strings
 * start empty and the flag starts false, and each setter stores whatever it is passed, including
 * null.
 */
package stream;

import androidx.lifecycle.ViewModel;

/**
 * View model holding the stream state.
 */
public class StreamViewModel extends ViewModel {

    private String streamId = "";
    private String displayName = "";
    private boolean streaming = false;

    public String getStreamId() {
        return streamId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }
}
