/*
 * Screen that creates a stream. It draws a random ID in the form NNN-NNN-NNN, shows it and marks
 * the activity-scoped StreamViewModel as streaming under that ID. Once the Firebase installation
 * ID arrives, it stores the stream for this device in Firestore. Tapping the ID copies it, and the
 * stop button clears the flag and returns to StreamTop with the ID. On recreation during a running
 * stream, the stored display name is shown and nothing is written again.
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

import com.google.firebase.firestore.FirebaseFirestore;
import com.veldelio.signalstream.MainActivity;
import com.veldelio.signalstream.R;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stream.StreamViewModel;

/**
 * A simple {@link Fragment} subclass.
 */
public class StreamStartStream extends Fragment {
    public StreamStartStream() {
        // Required empty public constructor
    }

    /**
     * Clears the shared streaming flag before leaving, then passes the generated ID back as the
     * streamID argument.
     */
    private void leaveToStreamTop(TextView textField, View view) {
        // Only with an activity can the shared view model be reached; without one the screen still
        // navigates.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StreamViewModel model = new ViewModelProvider(activity).get(StreamViewModel.class);
            model.setStreaming(false);
        }
        StreamStartStreamDirections.ActionStreamStartToStreamTop dir =
                StreamStartStreamDirections.toStreamTop();
        // The ID shown goes back to StreamTop, which puts it into its join field.
        dir.setStreamID(textField.getText().toString());
        Navigation.findNavController(view).navigate(dir);
    }

    private void copyStreamId(TextView textField, View view) {
        Activity activity = getActivity();
        // instanceof also rules out a null activity.
        if (activity instanceof MainActivity) {
            ClipboardManager clipboard =
                    (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("SignalStream ID", textField.getText());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "SignalStream ID copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes an empty document at streams/<ID> and an empty device document at
     * streams/<ID>/devices/<deviceID>. It then adds a new auto-ID document under that device's
     * token collection, holding the view model's getStreamId value. The empty stream document is
     * needed because StreamTop joins only when streams/<ID> exists, and a subcollection write
     * alone would not create it. The three writes are started without waiting, and their outcomes
     * are not checked.
     */
    private static void saveStreamToFirestore(
            StringBuilder streamID,
            StreamViewModel model,
            String deviceID) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("streams")
                .document(streamID.toString())
                .set(new HashMap<>());
        firestore.collection("streams")
                .document(streamID.toString())
                .collection("devices")
                .document(deviceID)
                .set(new HashMap<>());
        Map<String, Object> data = new HashMap<>();
        data.put("token", model.getStreamId());
        firestore.collection("streams")
                .document(streamID.toString())
                .collection("devices")
                .document(deviceID)
                .collection("token")
                .add(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_stream_start_stream, container, false);

        Button button = layout.findViewById(R.id.create_stopstream_button);
        TextView textField = layout.findViewById(R.id.create_signalstream_id);

        button.setOnClickListener((View v) -> leaveToStreamTop(textField, v));
        textField.setOnClickListener((View v) -> copyStreamId(textField, v));

        // Stream ID in the form "NNN-NNN-NNN"
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        // Each group is nextInt(1000), from 0 to 999, zero-padded to three digits with Locale.US
        // so the digits stay ASCII; draws of 7, 42 and 913 give 007-042-913.
        sb
                .append(String.format(Locale.US, "%03d", random.nextInt(1000)))
                .append("-")
                .append(String.format(Locale.US, "%03d", random.nextInt(1000)))
                .append("-")
                .append(String.format(Locale.US, "%03d", random.nextInt(1000)));

        textField.setText(sb);

        // Without an activity, the ID is still shown, but nothing is stored and the streaming state
        // is not set.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StreamViewModel model = new ViewModelProvider(activity).get(StreamViewModel.class);
            // Recreated while its stream runs, as after a rotation, the screen keeps the ID that
            // stream was stored and shared under.
            if (savedInstanceState != null && model.isStreaming()) {
                textField.setText(model.getDisplayName());
                return layout;
            }
            // The flag and display name are set before the installation ID arrives, so the
            // recreation check above works even while the write is still pending.
            model.setStreaming(true);
            model.setDisplayName(sb.toString());
            // Only success triggers the write. If the installation ID cannot be fetched, the
            // stream is shown and flagged but never stored, so attempts to join it report not
            // found.
            com.google.firebase.installations.FirebaseInstallations
                    .getInstance()
                    .getId()
                    .addOnSuccessListener((String deviceID) -> saveStreamToFirestore(sb, model, deviceID));
        }

        return layout;
    }
}
