/*
 * Starts a new measurement from the intro screen after checking Wi-Fi. A click disables the
 * take-measurement button. If WifiStatus reports Wi-Fi off, it navigates straight on with wifi
 * false; otherwise it shows a dialog. In that dialog, Cancel or any other cancel re-enables the
 * button through the cancel listener, while Run anyway dismisses it and navigates with wifi true.
 */
package com.veldelio.signalstream.measure;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.veldelio.signalstream.R;

import app.signal.WifiStatus;

public class MeasureIntro extends Fragment {
    private static void onCancelDialog(AlertDialog dialog, View ignoredView) {
        // cancel() fires the cancel listener set in onTakeMeasurementClicked, which turns the
        // take-measurement button back on.
        dialog.cancel();
    }

    private static void onRunAnyway(AlertDialog dialog, View fragmentView, View ignoredView) {
        // dismiss() does not fire the cancel listener, so the button stays disabled while the
        // screen navigates away.
        dialog.dismiss();
        // Run the measurement even if Wi-Fi is enabled.
        Navigation.findNavController(fragmentView).navigate(MeasureIntroDirections.toMeasureTakeMeasurement(true));
    }

    private static void enableButtonOnCancel(Button takeMeasurementButton, DialogInterface ignoredDialog) {
        takeMeasurementButton.setEnabled(true);
    }

    private void onTakeMeasurementClicked(Button takeMeasurementButton, View view) {
        // Disabled first so that further taps are ignored while the dialog is open or navigation
        // is under way.
        takeMeasurementButton.setEnabled(false);

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Check the Wi-Fi state; if the check fails show a dialog asking the user for approval,
        // otherwise start the measurement.
        if (!WifiStatus.Companion.isWifiOff(activity)) {
            AlertDialog.Builder wifiOnDialogBuilder =
                    new AlertDialog.Builder(activity);

            LayoutInflater inflater = activity.getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.dialog_wifi_on, null);
            wifiOnDialogBuilder.setView(dialogView);

            AlertDialog dialog = wifiOnDialogBuilder.create();

            // Make the dialog window background transparent
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Set the dialog button's click listeners.
            dialogView.findViewById(R.id.cancel_button)
                    .setOnClickListener((v) -> onCancelDialog(dialog, v));
            // Run anyway navigates with the fragment's view rather than the dialog button. The
            // dialog's views live in a separate window outside the navigation host, so a
            // controller could not be found from them.
            dialogView.findViewById(R.id.run_anyway_button)
                    .setOnClickListener((v) -> onRunAnyway(dialog, view, v));

            // When canceling the dialog, enable back the button.
            dialog.setOnCancelListener((dialogInterface) -> enableButtonOnCancel(takeMeasurementButton, dialogInterface));

            dialog.show();
        } else {
            Navigation.findNavController(view).navigate(MeasureIntroDirections.toMeasureTakeMeasurement(false));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_measure_intro, container, false);
        Button takeMeasurementButton = root.findViewById(R.id.takeSignalMeasurement);

        // Start navigation to take new measurement fragment.
        takeMeasurementButton.setOnClickListener((v) -> onTakeMeasurementClicked(takeMeasurementButton, v));

        return root;
    }
}
