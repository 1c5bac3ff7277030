package stream;

import androidx.lifecycle.ViewModel;

/**
 * View model holding the stream state.
 */
public class StreamViewModel extends ViewModel {

    private String streamId = "";
    private String displayName = "";
    private boolean loading = false;

    public String getStreamId() {
        return streamId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
