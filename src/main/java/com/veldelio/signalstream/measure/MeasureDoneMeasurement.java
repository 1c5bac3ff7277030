/*
 * Shows the results of one finished measurement and lets the user name it, then save or discard
 * it. The MeasurementRowData comes from the fragment's navigation arguments. onCreateView writes
 * its values into text views, colours each rating chip from a SignalValues level, and gives each
 * chip a click listener with an explanation message. Saving names that object, adds it to the
 * MeasurementsViewModel shared through the activity, and moves to the summary screen. Discarding
 * leaves the list untouched and goes to the intro or summary screen, depending on whether anything
 * was saved; the saved count also numbers the heading.
 */
package com.veldelio.signalstream.measure;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.measure.MeasureDoneMeasurementArgs;
import app.measure.MeasurementsViewModel;
import app.signal.DialogClickListener;

import com.google.android.material.chip.Chip;
import com.veldelio.signalstream.R;
import com.veldelio.signalstream.util.SignalValues;

import java.util.ArrayList;
import java.util.Locale;

public class MeasureDoneMeasurement extends Fragment {
    /**
     * The public no-argument constructor lets the framework recreate the fragment; all data comes
     * from the arguments and the activity-scoped ViewModel, not from fields.
     */
    public MeasureDoneMeasurement() {
        // Required empty public constructor
    }

    /*
     * Called when the save button is clicked.
     * Name the MeasurementRowData object from the arguments and add it to the list of measurements in the ViewModel.
     * Return to MeasureSummary fragment.
     */
    private void saveMeasurement(EditText name, FragmentActivity activity, View view) {
        // Without arguments there is no measurement object to name, so the click does nothing and
        // no navigation happens.
        Bundle args_bundle = getArguments();
        if (args_bundle == null) {
            return;
        }
        MeasureDoneMeasurementArgs args = MeasureDoneMeasurementArgs.fromBundle(args_bundle);
        MeasurementRowData data = args.getMeasurementData();
        // The text is stored as typed: the text watcher only checks that it is not blank, so
        // leading and trailing spaces are kept in the name.
        data.setName(name.getText().toString());

        if (activity == null) {
            return;
        }
        // Scoping the provider to the activity rather than this fragment keeps the list alive
        // after this fragment leaves. It also gives the same instance that navigateAfterDiscard
        // and onCreateView read.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        MeasurementsViewModel vm = viewModelProvider.get(MeasurementsViewModel.class);
        vm.addMeasurement(data);
        Navigation.findNavController(view).navigate(R.id.action_measureDoneMeasurement_to_measureSummary);
    }

    /**
     * Leaves without adding the measurement. A null or empty shared list means nothing has been
     * saved yet, so it returns to the intro screen; with at least one saved row it goes to the
     * summary instead.
     */
    private static void navigateAfterDiscard(FragmentActivity activity, View v) {
        if (activity == null) {
            return;
        }
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        MeasurementsViewModel vm = viewModelProvider.get(MeasurementsViewModel.class);
        ArrayList<MeasurementRowData> measurements = vm.getMeasurements().getValue();
        if (measurements == null || measurements.size() == 0) {
            Navigation.findNavController(v).navigate(R.id.action_measureDoneMeasurement_to_measureIntro);
        } else {
            Navigation.findNavController(v).navigate(R.id.action_measureDoneMeasurement_to_measureSummary);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_measure_done_measurement, container, false);

        // Display measurement data values
        TextView band = root.findViewById(R.id.done_bands_value);
        TextView band_title = root.findViewById(R.id.done_bands_title);
        TextView tech = root.findViewById(R.id.done_tech_value);
        TextView strength = root.findViewById(R.id.done_ss_value);
        TextView quality = root.findViewById(R.id.done_sq_value);
        TextView latency = root.findViewById(R.id.done_latency_value);
        TextView download = root.findViewById(R.id.done_download_value);
        TextView upload = root.findViewById(R.id.done_upload_value);
        EditText name = root.findViewById(R.id.measurement_name);
        Button save_data = root.findViewById(R.id.save_measurement);
        TextView discard_data = root.findViewById(R.id.discard_measurement);
        Chip tech_popup = root.findViewById(R.id.chip_done_tech);
        Chip strength_popup = root.findViewById(R.id.chip_done_strength);
        Chip quality_popup = root.findViewById(R.id.chip_done_quality);
        Chip speed_popup = root.findViewById(R.id.chip_done_speed);
        TextView done_title = root.findViewById(R.id.done_title);

        // Numbers the heading after the measurements already saved: with 2 in the list the title
        // reads "Test 3: Complete". If the activity or the list is null, the layout's own title
        // text stays.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
            MeasurementsViewModel vm = viewModelProvider.get(MeasurementsViewModel.class);
            ArrayList<MeasurementRowData> measurements = vm.getMeasurements().getValue();
            if (measurements != null) {
                String title = String.format(Locale.US, "Test %d: Complete", measurements.size() + 1);
                done_title.setText(title);
            }
        }

        // text box checker to make sure there is something in it, if so - enable save button.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOOP
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes a name of only spaces, such as "   ", count as empty and keep
                // save disabled at half opacity. Any visible character enables the button and
                // restores full opacity.
                if (s.toString().trim().length() == 0) {
                    save_data.setEnabled(false);
                    save_data.setAlpha(0.5f);
                } else {
                    save_data.setEnabled(true);
                    save_data.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // NOOP
            }
        });
        // Both handlers receive the activity fetched above, which may be null; in that case each
        // returns without navigating.
        save_data.setOnClickListener((v) -> {
            saveMeasurement(name,activity, v);
        });
        // user clicked on Discard button, navigate away without saving values
        discard_data.setOnClickListener((v) -> {
            navigateAfterDiscard(activity, v);
        });
        // Display data values
        Bundle args_bundle = getArguments();
        // With no arguments the buttons are still wired, but every value field keeps its layout
        // text.
        if (args_bundle == null) {
            return root;
        }
        MeasureDoneMeasurementArgs args = MeasureDoneMeasurementArgs.fromBundle(args_bundle);
        MeasurementRowData data = args.getMeasurementData();
        // A band whose short form is "N/A" hides both the value and its title instead of showing
        // an empty entry; both views are null-checked before use.
        if (band != null) {
            if (!"N/A".equals(data.getBandShort())) {
                band.setText(data.getBand());
            } else {
                band.setVisibility(View.GONE);
                if (band_title != null) {
                    band_title.setVisibility(View.GONE);
                }
            }
        }
        // Only "4G" is replaced by a string resource label; any other technology string is shown
        // as stored.
        if ("4G".equals(data.getTech())) {
            tech.setText(getString(R.string.band_4G));
        } else {
            tech.setText(data.getTech());
        }
        // dialog_msg is shared by the tech, strength and quality sections, and each switch assigns
        // it before that chip's listener is built.
        String dialog_msg = "";
        // Display popup for the technology of the connection.
        if (tech_popup != null) {
            // Older technologies rate lower: 2G is red/poor, 3G orange/weak, 4G green/good. Any
            // other value leaves the chip's layout colour and text and gives it an empty message.
            switch (data.getTech()) {
                case "2G":
                    tech_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_red_color_fill));
                    tech_popup.setText(getString(R.string.value_poor));
                    dialog_msg = getString(R.string.explanation_tech_red);
                    break;
                case "3G":
                    tech_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_orange_color_fill));
                    tech_popup.setText(getString(R.string.value_weak));
                    dialog_msg = getString(R.string.explanation_tech_orange);
                    break;
                case "4G":
                    tech_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_green_color_fill));
                    tech_popup.setText(getString(R.string.value_good));
                    dialog_msg = getString(R.string.explanation_tech_green);
                    break;
                default:
                    dialog_msg = "";
                    break;
            }
            // The listener is attached in every case, including when the message is empty.
            tech_popup.setOnClickListener(new DialogClickListener(getActivity(), dialog_msg));
        }

        // Store measurement values in textviews
        strength.setText(String.format(Locale.US, "%d dBm", data.getStrength()));

        // Display popup for the strength of the current connection.
        if (strength_popup != null) {
            // Only the level comes from SignalValues; the colour, label and message for each of
            // the three levels are chosen here from the technology.
            switch (SignalValues.getStrengthLevel(data.getTech(), data.getStrength())) {
                case GOOD: // Green
                    strength_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_green_color_fill));
                    strength_popup.setText(getString(R.string.value_good));
                    // rssi explanation for 2G, rsrp for everything else
                    dialog_msg = ("2G".equals(data.getTech()) ? getString(R.string.explanation_rssi_green) : getString(R.string.explanation_rsrp_green));
                    break;
                case WEAK: // Orange
                    strength_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_orange_color_fill));
                    strength_popup.setText(getString(R.string.value_weak));
                    // rssi explanation for 2G, rsrp for everything else
                    dialog_msg = ("2G".equals(data.getTech()) ? getString(R.string.explanation_rssi_orange) : getString(R.string.explanation_rsrp_orange));
                    break;
                case POOR: // Red
                    strength_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_red_color_fill));
                    strength_popup.setText(getString(R.string.value_poor));
                    // rssi explanation for 2G, rsrp for everything else
                    dialog_msg = ("2G".equals(data.getTech()) ? getString(R.string.explanation_rssi_red) : getString(R.string.explanation_rsrp_red));
                    break;
                default:
                    dialog_msg = "";
                    break;
            }
            strength_popup.setOnClickListener(new DialogClickListener(getActivity(), dialog_msg));
        }

        // Display the quality and popup for the quality of the current connection.
        if (data.getSinr() != Integer.MAX_VALUE && data.getSinr() < 30.0) {
            // A real Sinr value is available
            quality.setText(String.format(Locale.US, "%.1f dB", data.getSinr()));
            // The SINR is used only when it is not the Integer.MAX_VALUE marker and is below 30.
            // For example, 12.34 shows "12.3 dB" and is rated by getSinrLevel, while 30 or more
            // falls through to the quality value.
            if (quality_popup != null) {
                switch (SignalValues.getSinrLevel(data.getSinr())) {
                    case GOOD: // Green
                        quality_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_green_color_fill));
                        quality_popup.setText(getString(R.string.value_good));
                        dialog_msg = getString(R.string.explanation_sinr_green);
                        break;
                    case WEAK: // Orange
                        quality_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_orange_color_fill));
                        quality_popup.setText(getString(R.string.value_weak));
                        dialog_msg = getString(R.string.explanation_sinr_orange);
                        break;
                    case POOR: // Red
                        quality_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_red_color_fill));
                        quality_popup.setText(getString(R.string.value_poor));
                        dialog_msg = getString(R.string.explanation_sinr_red);
                        break;
                    default:
                        dialog_msg = "";
                        break;
                }
                quality_popup.setOnClickListener(new DialogClickListener(getActivity(), dialog_msg));
            }
        } else if (data.getQuality() != Integer.MAX_VALUE) {
            // Fall back to the quality value
            quality.setText(String.format(Locale.US, "%d dB", data.getQuality()));
            // This branch runs when SINR is missing or 30 or higher and a quality value other than
            // Integer.MAX_VALUE exists. It is printed as a whole number, such as "-11 dB", and
            // rated together with the technology.
            if (quality_popup != null) {
                switch (SignalValues.getQualityLevel(data.getTech(), data.getQuality())) {
                    case GOOD: // Green
                        quality_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_green_color_fill));
                        quality_popup.setText(getString(R.string.value_good));
                        // rsrq explanation for 4G ecio for everything else
                        dialog_msg = ("4G".equals(data.getTech()) ? getString(R.string.explanation_rsrq_green) : getString(R.string.explanation_ecio_green));
                        break;
                    case WEAK: // Orange
                        quality_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_orange_color_fill));
                        quality_popup.setText(getString(R.string.value_weak));
                        // rsrq explanation for 4G, ecio for everything else
                        dialog_msg = ("4G".equals(data.getTech()) ? getString(R.string.explanation_rsrq_orange) : getString(R.string.explanation_ecio_orange));
                        break;
                    case POOR: // Red
                        quality_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_red_color_fill));
                        quality_popup.setText(getString(R.string.value_poor));
                        // rsrq explanation for 4G, ecio for everything else
                        dialog_msg = ("4G".equals(data.getTech()) ? getString(R.string.explanation_rsrq_red) : getString(R.string.explanation_ecio_red));
                        break;
                    default:
                        dialog_msg = "";
                        break;
                }
                quality_popup.setOnClickListener(new DialogClickListener(getActivity(), dialog_msg));
            }
        } else {
            // No quality value is available. Show a green OK
            quality.setText(String.format("%s dB", "N/A"));
            // With neither value the chip is shown as green "good", and this branch sets no click
            // listener on it.
            if (quality_popup != null) {
                quality_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_green_color_fill));
                quality_popup.setText(getString(R.string.value_good));
            }
        }


        // Display the speeds and popup for the speed of the current connection.
        latency.setText(String.format(Locale.US, "%d ms", data.getLatency()));
        // Speeds are printed with one decimal, so 12.34 shows "12.3 Mbps"; latency is printed as a
        // whole number of milliseconds.
        download.setText(String.format(Locale.US, "%.1f Mbps", data.getDownload()));
        upload.setText(String.format(Locale.US, "%.1f Mbps", data.getUpload()));
        if (speed_popup != null) {
            // The message is built from the factors behind the rating, so it lists only the limits
            // actually crossed.
            StringBuilder message = new StringBuilder();
            switch (SignalValues.getSpeedLevel(data.getLatency(), data.getUpload(), data.getDownload())) {
                case GOOD: // Green
                    speed_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_green_color_fill));
                    speed_popup.setText(getString(R.string.value_good));
                    message.append(getString(R.string.explanation_speed_green));
                    // Adds a note when the signal is stronger than -105 dBm: -100 qualifies, but
                    // -105 or -110 does not.
                    if (data.getStrength() > -105) {
                        message.append("\n\n").append(getString(R.string.explanation_speed_green_add));
                    }
                    break;
                case WEAK: // Orange
                    speed_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_orange_color_fill));
                    speed_popup.setText(getString(R.string.value_weak));
                    // Each weak factor adds its own line. With upload 1.0, download 8.0 and
                    // latency 200, the message holds the upload and latency lines, since 1.0 < 1.5
                    // and 200 > 150 while 8.0 is not below 5.0.
                    if (data.getUpload() < 1.5) {
                        message.append(getString(R.string.explanation_speed_orange_upload)).append("\n");
                    }
                    if (data.getDownload() < 5.0) {
                        message.append(getString(R.string.explanation_speed_orange_download)).append("\n");
                    }
                    if (data.getLatency() > 150) {
                        message.append(getString(R.string.explanation_speed_orange_latency)).append("\n");
                    }
                    // in case signal strength is good, add a reminder about it
                    if (data.getStrength() > -105) {
                        message.append("\n").append(getString(R.string.explanation_speed_green_add));
                    }
                    break;
                case POOR: // Red
                    speed_popup.setChipBackgroundColor(requireContext().getColorStateList(R.color.rxlevel_red_color_fill));
                    speed_popup.setText(getString(R.string.value_poor));
                    // Poor uses stricter limits: upload under 0.5, download under 1.0, latency
                    // over 300 ms. The latency line comes last and has no trailing newline.
                    if (data.getUpload() < 0.5) {
                        message.append(getString(R.string.explanation_speed_red_upload)).append("\n");
                    }
                    if (data.getDownload() < 1.0) {
                        message.append(getString(R.string.explanation_speed_red_download)).append("\n");
                    }
                    if (data.getLatency() > 300) {
                        message.append(getString(R.string.explanation_speed_red_latency));
                    }
                    break;
            }
            // The listener is set after the switch in every case, with an empty message if the
            // level matched no branch or no limit was crossed.
            speed_popup.setOnClickListener(
                    new DialogClickListener(getActivity(), message.toString())
            );
        }

        return root;
    }
}
