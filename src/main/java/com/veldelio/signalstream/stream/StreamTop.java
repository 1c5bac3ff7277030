/*
 * Entry screen for streams. The start button opens the start screen. The join field, submitted by
 * the join button or the keyboard's Go action, triggers a Firestore lookup of streams/<ID> behind
 * a spinner dialog. onJoinResult then opens the join screen if the document exists, or shows a
 * toast otherwise. A streamID argument other than the placeholder prefills the field, and a text
 * watcher adds the dashes of the NNN-NNN-NNN form while typing.
 */
package com.veldelio.signalstream.stream;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.veldelio.signalstream.MainActivity;
import com.veldelio.signalstream.R;

import stream.StreamJoinArgs;
import com.google.android.gms.tasks.Task;

/**
 * Entry screen for starting a new SignalStream or joining an existing one by its ID.
 */
public class StreamTop extends Fragment {
    /**
     * Set in onCreateView and read by the listeners; null until the view is created.
     */
    private EditText joinIdInput;

    public StreamTop() {
        // Required empty public constructor
    }

    private void joinStream(View view) {
        // Empty input does nothing; any other text, even a partial ID, is looked up as is.
        if (joinIdInput.getText().toString().length() > 0) {
            ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Joining SignalStream...");
            progress.setIndeterminate(true);
            // Touches outside do not dismiss it, but it stays cancelable in other ways, such as
            // the back key.
            progress.setCanceledOnTouchOutside(false);
            progress.show();

            String streamID = joinIdInput.getText().toString();
            FirebaseFirestore.getInstance()
                    .collection("streams")
                    .document(streamID)
                    .get()
                    .addOnCompleteListener(task -> onJoinResult(view, progress, task, streamID));
        }
    }

    private void onJoinResult(
            View view,
            ProgressDialog progress,
            Task<DocumentSnapshot> task,
            String streamID) {
        // A screen that has left its activity, closed or rotated meanwhile, has no context for the
        // toast or the navigation, and its dialog went with it.
        if (!isAdded()) {
            return;
        }
        try {
            // getResult throws when the task failed, which lands in the catch below as a
            // connection error.
            DocumentSnapshot doc = task.getResult();
            if (doc != null && doc.exists()) {
                StreamTopDirections.ActionStreamTopToJoin dir =
                        StreamTopDirections.toStreamJoinStream();
                // The ID looked up is the one passed on, even if the input was edited while
                // waiting.
                dir.setStreamID(streamID);
                Navigation.findNavController(view).navigate(dir);
            } else {
                Toast.makeText(getActivity(), "SignalStream not found!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "Could not connect to database!", Toast.LENGTH_SHORT).show();
        }
        // Reached after either branch or the catch, so the spinner is closed whenever the screen
        // is still added.
        progress.dismiss();
    }

    private static void goToStartStream(View view) {
        Navigation.findNavController(view).navigate(R.id.action_streamTop_to_streamStartStream);
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other editor actions are ignored; returning false leaves the event unconsumed for the
        // editor's own handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            joinStream(view);
        }
        return false;
    }

    private void onJoinButtonClick(View view) {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard needs the field's window token, hence the null check on
            // joinIdInput.
            if (manager != null && joinIdInput != null) {
                manager.hideSoftInputFromWindow(joinIdInput.getWindowToken(), 0);
            }
        }
        joinStream(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_stream_top, container, false);

        joinIdInput = layout.findViewById(R.id.joinsignalstream_id);

        String streamID = "000-000-000";
        if (getArguments() != null) {
            StreamJoinArgs args = StreamJoinArgs.fromBundle(getArguments());
            streamID = args.getStreamId();
        }
        // The placeholder means no ID was passed, so the field is then left empty.
        if (!"000-000-000".equals(streamID)) {
            joinIdInput.setText(streamID);
        }

        Button startButton = layout.findViewById(R.id.startstream_button);
        Button joinButton = layout.findViewById(R.id.joinstream_button);

        startButton.setOnClickListener((View v) -> goToStartStream(v));
        joinIdInput.setOnEditorActionListener(
                (TextView v, int actionId, KeyEvent event) -> onEditorAction(v, actionId, event));
        // Inserts dashes after the 3rd and 7th character while typing
        joinIdInput.addTextChangedListener(new TextWatcher() {
            // Length of the text just before each change, compared afterwards to tell growth from
            // deletion.
            int prev = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prev = joinIdInput.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Typing the third character gives prev 2, len 3, so a dash is added; the append
                // reenters the watcher with prev 3, len 4, which adds nothing. Deleting the dash
                // from 4 to 3 characters has prev 4 > len 3, so it stays deleted. A pasted full ID
                // of 11 characters matches neither length.
                if (prev < len && (len == 3 || len == 7)) {
                    s.append("-");
                }
            }
        });
        joinButton.setOnClickListener((View v) -> onJoinButtonClick(v));

        return layout;
    }
}
