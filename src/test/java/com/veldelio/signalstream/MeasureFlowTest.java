/*
 * Exercises the measurement flow on the measure tab against a local speed-test server started
 * before each test. Tests take, name and save tests, then read the summary list and delete or
 * clear rows. Others check readings with missing values, closing mid-test, the completed-test
 * screen, holder reuse in the list, a failing speed test and the Wi-Fi prompt. Saved rows are read
 * from the activity-scoped MeasurementsViewModel, and positions in the flow from the measure nav
 * host's current destination. AppHost.runSpeedTestUntil moves the speed test along.
 */
package com.veldelio.signalstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.veldelio.signalstream.measure.MeasurementRowData;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowDialog;

import app.measure.MeasurementsViewModel;
import stubs.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class MeasureFlowTest {
    @Rule
    public AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        SpeedTestServer.start();
    }

    private void launchOnMeasureTab(boolean wifiOn) {
        // Wi-Fi is set before launch, so the measure screens decide from the start whether to ask
        // before a test.
        host.wifi(wifiOn);
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        host.launch();
        host.click(R.id.tab_measure);
    }

    private ArrayList<MeasurementRowData> saved() {
        // This reads the same activity-scoped model that the screens write to.
        return new ViewModelProvider(host.activity).get(MeasurementsViewModel.class).getMeasurements().getValue();
    }

    private NavController nav() {
        return Navigation.findNavController(host.activity, R.id.measure_nav_host);
    }

    private boolean at(int destination) {
        return nav().getCurrentDestination().getId() == destination;
    }

    private void takeAndSave(int startButton, String name) {
        host.click(startButton);
        AppHost.runSpeedTestUntil(() -> at(R.id.measureDoneMeasurement));
        AppHost.idle();
        View save = host.activity.findViewById(R.id.save_measurement);
        EditText nameField = host.activity.findViewById(R.id.measurement_name);
        // A name made only of spaces counts as empty and keeps save disabled.
        nameField.setText("   ");
        assertFalse(save.isEnabled());
        nameField.setText(name);
        assertTrue(save.isEnabled());
        host.click(R.id.save_measurement);
    }

    private RecyclerView list() {
        // The list is laid out first, so its adapter and holders are current before they are
        // counted.
        host.row(R.id.measurements_list, 0);
        return host.activity.findViewById(R.id.measurements_list);
    }

    private View row(int position) {
        return host.row(R.id.measurements_list, position);
    }

    private void confirm() {
        // The same yes button confirms both deleting one row and clearing all rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_clear_button).performClick();
        AppHost.idle();
    }

    @Test
    public void twoMeasurementsAreTakenSavedListedDeletedAndCleared() {
        launchOnMeasureTab(false);
        takeAndSave(R.id.takeSignalMeasurement, "Kitchen");
        assertTrue(at(R.id.measureSummary));
        // The saved values come from lteCell: RSRP -95 and SINR 12.
        MeasurementRowData first = saved().get(0);
        assertEquals("Kitchen", first.getName());
        assertEquals(-95, first.getStrength());
        assertEquals(12.0f, first.getSinr(), 0.01f);
        assertTrue(first.getDownload() > 0 && first.getUpload() > 0);
        // After the first save the finished banner shows, and contact info stays off with a single
        // test.
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.finished_banner).getVisibility());
        assertFalse(host.activity.findViewById(R.id.contact_info_button).isEnabled());

        // The second test starts from the summary's Wi-Fi button and is titled by its position,
        // "Test 2".
        takeAndSave(R.id.wifi_button, "Bedroom");
        // Back to the summary under this one: its rebuilt list shows both tests too.
        nav().popBackStack();
        AppHost.idle();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Test 2 - Bedroom", ((TextView) row(1).findViewById(R.id.title_text)).getText().toString());
        assertEquals("Band 3", ((Chip) row(1).findViewById(R.id.band_text)).getText().toString());
        assertEquals("4G LTE", ((Chip) row(1).findViewById(R.id.tech_chip)).getText().toString());
        // Chips add units to the saved values: -95 becomes "-95 dBm" and SINR 12 becomes "12.0
        // dB".
        assertEquals("-95 dBm", ((Chip) row(1).findViewById(R.id.strength_chip)).getText().toString());
        assertEquals("12.0 dB", ((Chip) row(1).findViewById(R.id.quality_chip)).getText().toString());
        assertTrue(host.activity.findViewById(R.id.contact_info_button).isEnabled());
        // Tapping the strength chip opens a dialog, and -95 dBm gets the orange RSRP explanation.
        row(1).findViewById(R.id.strength_chip).performClick();
        AppHost.idle();
        assertEquals(host.activity.getString(R.string.explanation_rsrp_orange),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());

        // Confirming this deletes the first row, so only "Bedroom" remains, in both the model and
        // the list.
        row(0).findViewById(R.id.details_button).performClick();
        AppHost.idle();
        confirm();
        assertEquals(1, saved().size());
        assertEquals("Bedroom", saved().get(0).getName());
        assertEquals(1, list().getAdapter().getItemCount());

        // Clearing empties the saved rows and returns to the intro screen.
        host.click(R.id.clear_button);
        confirm();
        assertTrue(saved().isEmpty());
        assertTrue(at(R.id.measureIntro));
    }

    @Test
    public void aReadingWithoutRsrpOrBandLeavesTheOthersShownAndAveraged() {
        launchOnMeasureTab(false);
        host.click(R.id.takeSignalMeasurement);
        AppHost.waitFor(() -> host.text(R.id.rsrp_text).equals("-95 dBm"));
        // This cell has only RSRQ and no identity, so RSRP shows "N/A dB" and the band chip is
        // hidden.
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrq(-11).build()).build());
        AppHost.waitFor(() -> host.text(R.id.rsrp_text).equals("N/A dB"));
        View band = host.activity.findViewById(R.id.band_text);
        assertEquals(View.GONE, band.getVisibility());
        // With the full cell back the band shows again. The done screen still shows -95 dBm, so
        // the reading without RSRP did not enter the strength average.
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        AppHost.waitFor(() -> band.getVisibility() == View.VISIBLE);
        AppHost.runSpeedTestUntil(() -> at(R.id.measureDoneMeasurement));
        assertEquals("-95 dBm", host.text(R.id.done_ss_value));
    }

    @Test
    public void closingTheAppWhileAMeasurementRunsDoesNotCrashIt() {
        launchOnMeasureTab(false);
        host.click(R.id.takeSignalMeasurement);
        // Closing right after the start leaves a stage running. finishTransfers then times its
        // stages out while no screen is left to take their results.
        host.close();
        // The host fails the test if a stage's result, arriving now, throws.
        host.finishTransfers();
    }

    /**
     * Builds a row with a fixed identity, download 0.8, upload 4.0 and latency 200, and only the
     * technology and the three signal values vary. Integer.MAX_VALUE is passed where a value is
     * missing.
     */
    private static MeasurementRowData row(String tech, int strength, int quality, float sinr) {
        return new MeasurementRowData("Noname", "3 (1815.0 MHz)", "N/A", tech, 25857, 101, "123", "24405",
                "Veldelio Mobile", "24405", "Veldelio Mobile", false, strength, quality, sinr, 0.8, 4.0, 200L);
    }

    private void openDoneScreen(MeasurementRowData data) {
        Bundle args = new Bundle();
        // The done screen takes its data from the "measurementData" argument, so no speed test has
        // to run.
        args.putSerializable("measurementData", data);
        nav().navigate(R.id.measureDoneMeasurement, args);
        AppHost.idle();
    }

    private String chipDialogText(int chip) {
        host.click(chip);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void doneScreenFallsBackToQualityThenNaAndDiscardGoesWhereTheSavedRowsSay() {
        launchOnMeasureTab(false);
        // SINR is missing, so the 3G quality falls back to -15 dB, rated weak, with the Ec/Io
        // explanation; the short band is "N/A", so the band value is hidden.
        openDoneScreen(row("3G", -100, -15, Integer.MAX_VALUE));
        assertEquals("Test 1: Complete", host.text(R.id.done_title));
        assertEquals(View.GONE, host.activity.findViewById(R.id.done_bands_value).getVisibility());
        assertEquals("-15 dB", host.text(R.id.done_sq_value));
        assertEquals(host.activity.getString(R.string.value_weak), host.text(R.id.chip_done_quality));
        assertEquals(host.activity.getString(R.string.explanation_ecio_orange), chipDialogText(R.id.chip_done_quality));
        // These speeds give the orange upload, download and latency lines, joined by newlines,
        // then a blank line and the green addendum.
        assertEquals(host.activity.getString(R.string.explanation_speed_orange_upload) + "\n"
                        + host.activity.getString(R.string.explanation_speed_orange_download) + "\n"
                        + host.activity.getString(R.string.explanation_speed_orange_latency) + "\n\n"
                        + host.activity.getString(R.string.explanation_speed_green_add),
                chipDialogText(R.id.chip_done_speed));
        // With no saved rows, discarding returns to the intro.
        host.click(R.id.discard_measurement);
        assertTrue(at(R.id.measureIntro));

        new ViewModelProvider(host.activity).get(MeasurementsViewModel.class).addMeasurement(row("4G", -90, -10, 3f));
        // With one row saved the title is "Test 2". Quality and SINR are both missing, so quality
        // shows "N/A dB" while the chip still reads good, and the 2G strength chip explains RSSI.
        openDoneScreen(row("2G", -70, Integer.MAX_VALUE, Integer.MAX_VALUE));
        assertEquals("Test 2: Complete", host.text(R.id.done_title));
        assertEquals("N/A dB", host.text(R.id.done_sq_value));
        assertEquals(host.activity.getString(R.string.value_good), host.text(R.id.chip_done_quality));
        assertEquals(host.activity.getString(R.string.explanation_rssi_orange), chipDialogText(R.id.chip_done_strength));
        // One saved row now exists, so discarding goes to the summary instead.
        host.click(R.id.discard_measurement);
        assertTrue(at(R.id.measureSummary));
    }

    @Test
    public void aRowWithABandShowsItInAHolderThatShowedARowWithout() {
        launchOnMeasureTab(false);
        // Only the second row has a short band. Deleting the first moves the banded row into the
        // holder that had hidden band_text, and that holder must show it again.
        MeasurementRowData banded = row("4G", -90, -10, 3f);
        banded.setBandShort("3");
        MeasurementsViewModel model = new ViewModelProvider(host.activity).get(MeasurementsViewModel.class);
        model.addMeasurement(row("4G", -90, -10, 3f));
        model.addMeasurement(banded);
        nav().navigate(R.id.measureSummary);
        AppHost.idle();
        assertEquals(View.GONE, row(0).findViewById(R.id.band_text).getVisibility());
        row(0).findViewById(R.id.details_button).performClick();
        AppHost.idle();
        confirm();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.band_text).getVisibility());
    }

    @Test
    public void aFailedSpeedTestSavesAnErrorRowAndOpensTheSummary() throws Exception {
        // Port 0 picks a free port, and the socket is closed before use, so the download URL
        // points at a port no longer listening and the speed test fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("signalstream.download.url", "http://127.0.0.1:" + socket.getLocalPort() + "/x");
        }
        launchOnMeasureTab(false);
        host.click(R.id.takeSignalMeasurement);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the error dialog leaves a saved row named "Measurement error" with zero
        // upload and opens the summary.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        AppHost.idle();
        assertTrue(at(R.id.measureSummary));
        assertEquals("Measurement error", saved().get(0).getName());
        assertEquals(0.0, saved().get(0).getUpload(), 0);
    }

    @Test
    public void withWifiOnTheIntroAndTheSummaryAskFirst() {
        launchOnMeasureTab(true);
        host.click(R.id.takeSignalMeasurement);
        // With Wi-Fi on, the intro asks first; cancelling keeps the intro screen and leaves the
        // start button enabled.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        AppHost.idle();
        assertTrue(host.activity.findViewById(R.id.takeSignalMeasurement).isEnabled());
        assertTrue(at(R.id.measureIntro));

        new ViewModelProvider(host.activity).get(MeasurementsViewModel.class).addMeasurement(row("4G", -90, -10, 3f));
        nav().navigate(R.id.measureSummary);
        AppHost.idle();
        host.click(R.id.wifi_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        AppHost.idle();
        assertTrue(host.activity.findViewById(R.id.wifi_button).isEnabled());
        host.click(R.id.wifi_button);
        // Running anyway opens the take-measurement screen, titled "Test 2" because one row is
        // already saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.run_anyway_button).performClick();
        AppHost.idle();
        assertTrue(at(R.id.measureTakeMeasurement));
        assertEquals("Test 2: Running", host.text(R.id.title_text));
    }
}
