/*
 * Last streaming intro screen: the forward button navigates to StreamTop, where a stream is
 * started or joined, and the back button returns to the second intro screen, each through a
 * navigation action declared from this screen.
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
public class StreamIntro3 extends Fragment {
    public StreamIntro3() {
        // Required empty public constructor
    }

    /**
     * Navigates with a bare action id, so no streamID argument is passed to StreamTop.
     */
    private static void goToTop(View view) {
        Navigation.findNavController(view).navigate(R.id.action_streamIntro3_to_streamTop);
    }

    private static void goToIntro2(View view) {
        Navigation.findNavController(view).navigate(R.id.action_streamIntro3_to_streamIntro2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_stream_intro3, container, false);

        layout.findViewById(R.id.stream3forward).setOnClickListener((View v) -> goToTop(v));
        layout.findViewById(R.id.stream3back).setOnClickListener((View v) -> goToIntro2(v));

        return layout;
    }
}
