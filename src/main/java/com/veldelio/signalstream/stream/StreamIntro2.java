/*
 * Middle streaming intro screen: it inflates its layout, then sends the forward button to the
 * third intro screen and the back button to the first, each through its own navigation action
 * declared from this screen.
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
public class StreamIntro2 extends Fragment {
    public StreamIntro2() {
        // Required empty public constructor
    }

    private static void goToIntro3(View view) {
        Navigation.findNavController(view).navigate(R.id.action_streamIntro2_to_streamIntro3);
    }

    private static void goToIntro1(View view) {
        Navigation.findNavController(view).navigate(R.id.action_streamIntro2_to_streamIntro1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_stream_intro2, container, false);

        // Both listeners receive the clicked button, whose view tree leads Navigation to the
        // controller that hosts this screen.
        layout.findViewById(R.id.stream2forward).setOnClickListener((View v) -> goToIntro3(v));
        layout.findViewById(R.id.stream2back).setOnClickListener((View v) -> goToIntro1(v));

        return layout;
    }
}
