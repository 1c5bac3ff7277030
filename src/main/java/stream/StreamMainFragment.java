/*
 * Shows the stream main screen by inflating fragment_stream_main; attachToRoot is false because
 * the fragment manager adds the returned view to the container.
 */
package stream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldelio.signalstream.R;

/**
 * Stream Main Screen
 */
public class StreamMainFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_stream_main, container, false);
    }
}
