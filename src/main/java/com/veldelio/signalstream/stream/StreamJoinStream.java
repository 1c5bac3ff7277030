/*
 * Screen shown while this device takes part in a joined stream. It reads the stream ID from its
 * arguments, shows it, and marks the activity-scoped StreamViewModel as streaming, with that ID as
 * display name. Tapping the ID copies it to the clipboard with a toast. The stop button clears the
 * streaming flag and returns to StreamTop, passing the shown ID so that its join field is
 * prefilled.
 */
package com.veldelio.signalstream.stream;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.veldelio.signalstream.MainActivity;
import com.veldelio.signalstream.R;

import stream.StreamJoinArgs;
import stream.StreamViewModel;

/**
 * A simple {@link Fragment} subclass.
 */
public class StreamJoinStream extends Fragment {
    public StreamJoinStream() {
        // Required empty public constructor
    }

    /**
     * Clears the shared streaming flag before leaving, so readings stop being stored for the stream.
     * The displayed ID goes along as the streamID argument.
     */
    private void leaveToStreamTop(TextView textField, View view) {
        // getActivity is null once the fragment is detached; then only the navigation happens and
        // the flag is left as it was.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StreamViewModel model = new ViewModelProvider(activity).get(StreamViewModel.class);
            model.setStreaming(false);
        }
        StreamJoinStreamDirections.ActionStreamJoinToStreamTop dir =
                StreamJoinStreamDirections.toStreamTop();
        dir.setStreamID(textField.getText().toString());
        Navigation.findNavController(view).navigate(dir);
    }

    private void copyStreamId(TextView textField, View view) {
        Activity activity = getActivity();
        // The instanceof test also excludes a null activity, so a detached screen copies nothing.
        if (activity instanceof MainActivity) {
            ClipboardManager clipboard =
                    (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("SignalStream ID", textField.getText());
            // No toast is shown when the clipboard service is unavailable, so the user gets no
            // confirmation.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "SignalStream ID copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_stream_join_stream, container, false);

        Button button = layout.findViewById(R.id.join_stopstream_button);
        TextView textField = layout.findViewById(R.id.join_signalstream_id);

        button.setOnClickListener((View v) -> leaveToStreamTop(textField, v));
        textField.setOnClickListener((View v) -> copyStreamId(textField, v));

        // 000-000-000 is the placeholder ID used across these screens when none was passed;
        // StreamTop treats it as no ID.
        String streamID = "000-000-000";
        if (getArguments() != null) {
            StreamJoinArgs args = StreamJoinArgs.fromBundle(getArguments());
            streamID = args.getStreamId();
        }

        textField.setText(streamID);

        // The view model is scoped to the activity, so the streaming flag and display name are
        // shared with other screens of the same activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StreamViewModel model = new ViewModelProvider(activity).get(StreamViewModel.class);
            // This runs on every view creation, including recreation after a rotation, so the flag
            // and display name are set again from the arguments.
            model.setStreaming(true);
            model.setDisplayName(streamID);
        }

        return layout;
    }
}
