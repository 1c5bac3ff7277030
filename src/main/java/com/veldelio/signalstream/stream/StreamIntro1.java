/*
 * First of the streaming intro screens: it inflates its layout and wires the forward button to the
 * navigation action that opens the second intro screen.
 */
package com.veldelio.signalstream.stream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.veldelio.signalstream.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class StreamIntro1 extends Fragment {
    public StreamIntro1() {
        // Required empty public constructor
    }

    private static void goToIntro2(View view) {
        // The action is looked up from the current destination, so this works only while this
        // screen is the one shown.
        Navigation.findNavController(view).navigate(R.id.action_streamIntro1_to_streamIntro2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_stream_intro1, container, false);

        layout.findViewById(R.id.stream1forward).setOnClickListener((View v) -> goToIntro2(v));

        return layout;
    }
}
