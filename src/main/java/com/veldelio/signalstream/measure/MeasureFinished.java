/*
 * Shows a finished-measurement screen whose single Go Back button moves to the measurement summary
 * through the navigation graph.
 */
package com.veldelio.signalstream.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.veldelio.signalstream.R;

public class MeasureFinished extends Fragment {

    private static void navigateToSummary(View view) {
        // The controller is found from the clicked button, which sits inside this fragment's
        // layout and therefore inside the navigation host.
        Navigation.findNavController(view).navigate(R.id.action_measureFinished_to_measureSummary);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_measure_finished, container, false);
        Button done_button = root.findViewById(R.id.go_back);

        // user clicked on Go Back button
        done_button.setOnClickListener((view) -> {
            navigateToSummary(view);
        });

        return root;
    }
}
