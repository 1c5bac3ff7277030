/*
 * Collects contact details for a signal measurement, shows the use and coverage area picked on the
 * other measure screens, and uploads everything with the stored measurements to a Firestore
 * collection. All form values live in a MeasureSummaryViewModel shared through the host activity:
 * onCreateView fills the fields from it, and each navigation away first calls saveFormState to
 * write them back, so a round trip to the application or coverage-area screen keeps what was
 * typed. The stored title also decides which fields are hidden. Sending disables the button until
 * Firestore reports failure; success moves to the finished screen.
 */
package com.veldelio.signalstream.measure;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import app.measure.MeasureSummaryViewModel;
import app.measure.MeasurementsViewModel;

import com.veldelio.signalstream.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MeasureContactInfo extends Fragment {

    /**
     * View references assigned in onCreateView and read by saveFormState and sendMeasurements;
     * they stay null until the first view is created.
     */
    private EditText emailInput;
    private EditText phoneInput;
    private TextView applicationText;
    private TextView coverageAreaText;
    private EditText floorsInput;
    private EditText hotspotModelInput;

    /**
     * Saving before navigating matters because both the destination and this screen, when it is
     * shown again, rebuild the form only from the view model.
     */
    private void navigateToSummary(View view) {
        saveFormState();
        Navigation.findNavController(view).navigate(R.id.action_measureContactInfo_to_measureSummary);
    }

    private void navigateToApplication(View view) {
        saveFormState();
        Navigation.findNavController(view).navigate(R.id.action_measureContactInfo_to_measureApplication);
    }

    private void navigateToCoverageArea(View view) {
        saveFormState();
        Navigation.findNavController(view).navigate(R.id.action_measureContactInfo_to_measureCoverageArea);
    }

    private static void navigateToFinished(View view, DocumentReference documentReference) {
        Navigation.findNavController(view).navigate(R.id.action_measureContactInfo_to_measureFinished);
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Builds a custom dialog that cannot be cancelled, so the back key and outside taps leave it
     * open and only its OK button closes it; nothing is shown when the activity is gone.
     */
    private static void showSendError(FragmentActivity activity,
                                      LayoutInflater inflater, Exception e) {
        if (activity != null) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity);
            // The layout is inflated without a parent because the dialog supplies its own window.
            View dialogLayout =
                    inflater.inflate(
                            R.layout.dialog_could_not_send_measurements,
                            null);
            builder.setView(dialogLayout);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the custom layout's own shape and colours
                // show instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
            }
            dialogLayout
                    .findViewById(R.id.ok_button)
                    .setOnClickListener(
                            (view) -> dismissDialog(dialog, view)
                    );
            dialog.show();
        }
    }

    /**
     * Assembles one map of form values, a device description and the activity's measurement list,
     * then uploads it; the button is dimmed and disabled first so a second tap cannot start a
     * parallel upload.
     */
    private void sendMeasurements(Button sendButton,
                                  FragmentActivity activity,
                                  LayoutInflater inflater,
                                  View view) {

        sendButton.setAlpha(0.5f);
        sendButton.setEnabled(false);
        Map<String, Object> data = new HashMap<>();
        if (activity != null) {
            MeasurementsViewModel measurementsViewModel =
                    new ViewModelProvider(activity)
                            .get(MeasurementsViewModel.class);
            ArrayList<MeasurementRowData> measurementsList =
                    measurementsViewModel.getMeasurements().getValue();
            // The measurements key is left out entirely when the view model holds no list, rather
            // than being stored as null.
            if (measurementsList != null) {
                data.put("measurements", measurementsList);
            }
        }

        String phoneModel =
                android.os.Build.MANUFACTURER +
                        " " + android.os.Build.MODEL +
                        " " + android.os.Build.VERSION.RELEASE +
                        " " + android.os.Build.VERSION_CODES.class
                            .getFields()
                            [android.os.Build.VERSION.SDK_INT]
                            .getName() ;

        // Every field is sent as the text currently in its view, including fields hidden for the
        // chosen application, which then carry whatever the view model last held.
        data.put("timestamp", new Date());
        // The application value keeps the screen's "Application: " prefix, unlike the bare title
        // that saveFormState stores.
        data.put("application", applicationText.getText().toString());
        data.put("email", emailInput.getText().toString());
        data.put("phone", phoneInput.getText().toString());
        data.put("coverageArea", coverageAreaText.getText().toString());
        data.put("noFloors", floorsInput.getText().toString());
        data.put("hotspotModel", hotspotModelInput.getText().toString());
        data.put("phoneModel", phoneModel);


        // add() stores a new document under a generated ID. Success opens the finished screen and
        // failure shows the error dialog and enables the button again, so the send can be retried.
        // A screen that has left its activity meanwhile, closed or rotated, shows neither.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("measurements")
                .add(data)
                .addOnSuccessListener(
                        (documentReference) -> {
                            if (isAdded()) {
                                navigateToFinished(view, documentReference);
                            }
                        }
                )
                .addOnFailureListener(
                        (e) -> {
                            // The button is restored before the isAdded check, so it becomes
                            // usable again even when no dialog can be shown.
                            sendButton.setAlpha(1.0f);
                            sendButton.setEnabled(true);
                            if (isAdded()) {
                                showSendError(activity, inflater, e);
                            }
                        }
                );
    }

    /**
     * Copies the current field values into the shared view model. The title is recovered from the
     * displayed text by splitting on ": ", so "Application: RV" yields "RV"; text without that
     * separator leaves the stored title unchanged.
     */
    private void saveFormState() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MeasureSummaryViewModel summary =
                    new ViewModelProvider(activity)
                            .get(MeasureSummaryViewModel.class);
            if (applicationText != null) {
                String[] strings = applicationText.getText().toString().split(": ");
                if (strings.length > 1) {
                    summary.setTitle(strings[1]);
                }
            }
            if (emailInput != null) {
                summary.setEmail(emailInput.getText().toString());
            }
            if (phoneInput != null) {
                summary.setPhone(phoneInput.getText().toString());
            }
            if (coverageAreaText != null) {
                summary.setArea(coverageAreaText.getText().toString());
            }
            if (floorsInput != null) {
                summary.setFloors(floorsInput.getText().toString());
            }
            if (hotspotModelInput != null) {
                summary.setHotspotModel(hotspotModelInput.getText().toString());
            }

        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_measure_contact_info, container, false);
        // The activity is captured once here and reused by the send handler, which runs later from
        // a click.
        FragmentActivity activity = getActivity();
        applicationText = view.findViewById(R.id.application_text);
        emailInput = view.findViewById(R.id.results_email);
        phoneInput = view.findViewById(R.id.results_phone);
        coverageAreaText = view.findViewById(R.id.coverage_area_text);
        floorsInput = view.findViewById(R.id.results_floors);
        hotspotModelInput = view.findViewById(R.id.hotspot_model_type);

        ImageView backButton = view.findViewById(R.id.measurecontactback);
        backButton.setOnClickListener(
                (v) -> navigateToSummary(v)
        );

        view.findViewById(R.id.results_application).setOnClickListener(
                (v) -> navigateToApplication(v)
        );

        View coverageLayout = view.findViewById(R.id.results_coverage);
        coverageLayout.setOnClickListener(
                (v) -> navigateToCoverageArea(v)
        );

        Button sendButton = view.findViewById(R.id.send_results);
        // Send is enabled only while the email holds a non-blank value, so "  " counts as empty.
        // Because the watcher is attached before the email is restored from the view model below,
        // that setText runs it too, and the button's first state matches the restored address.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0) {
                    sendButton.setEnabled(false);
                    sendButton.setAlpha(0.5f);
                } else {
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(
                (v) -> sendMeasurements(
                        sendButton,
                        activity,
                        inflater,
                        v));


        // Without an activity there is no shared view model to read, so the form stays as inflated
        // and only the click handlers are active.
        if (activity == null) {
            return view;
        }

        TextView coverageAreaArrow =
                view.findViewById(R.id.coverage_area_arrow);

        MeasureSummaryViewModel summary =
                new ViewModelProvider(activity)
                        .get(MeasureSummaryViewModel.class);

        // The stored title picks the visible fields: Home and Large building hide only the hotspot
        // model; RV hides coverage area, floors and hotspot model; Hotspot hides coverage area and
        // floors but keeps the hotspot model. Any other title shows all of them.
        switch (summary.getTitle()) {

            case "Home":
            case "Large building":
                hotspotModelInput.setVisibility(View.GONE);
                break;

            case "RV":
                coverageLayout.setVisibility(View.GONE);
                coverageAreaText.setVisibility(View.GONE);
                coverageAreaArrow.setVisibility(View.GONE);
                floorsInput.setVisibility(View.GONE);
                hotspotModelInput.setVisibility(View.GONE);
                break;

            case "Hotspot":
                coverageLayout.setVisibility(View.GONE);
                coverageAreaText.setVisibility(View.GONE);
                coverageAreaArrow.setVisibility(View.GONE);
                floorsInput.setVisibility(View.GONE);
                break;

        }

        // The prefix added here is what saveFormState strips off again when the form is saved.
        applicationText.setText(
                String.format(
                        "Application: %s", summary.getTitle()));
        emailInput.setText(summary.getEmail());
        phoneInput.setText(summary.getPhone());
        coverageAreaText.setText(summary.getArea());
        floorsInput.setText(summary.getFloors());
        hotspotModelInput.setText(summary.getHotspotModel());

        return view;
    }

}
