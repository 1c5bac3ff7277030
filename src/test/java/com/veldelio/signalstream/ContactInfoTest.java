/*
 * Tests the contact-info form reached from the measurement summary. openContactInfo launches the
 * app, switches to the measure tab, puts two saved tests into the activity-scoped
 * MeasurementsViewModel, goes to the summary and opens the form. The tests fill the fields, pick
 * coverage and application from lists and send. They check the document in the Firestore
 * "measurements" collection and the navigation that follows. They also check which fields each
 * application shows, a failed write with retry, and closing the app while a send is pending.
 */
package com.veldelio.signalstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.firestore.FirebaseFirestore;
import com.veldelio.signalstream.measure.MeasurementRowData;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.measure.MeasureSummaryViewModel;
import app.measure.MeasurementsViewModel;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoTest {
    @Rule
    public AppHost host = new AppHost();

    private NavController nav() {
        // The controller of the measure tab's nav host tells which measure screen is current.
        return Navigation.findNavController(host.activity, R.id.measure_nav_host);
    }

    /** Two saved tests, then contact info opened from the summary. */
    private void openContactInfo() {
        host.launch();
        host.click(R.id.tab_measure);
        // A provider on the activity returns the model instance the measure screens share, so rows
        // added here appear in the summary.
        MeasurementsViewModel measurements = new ViewModelProvider(host.activity).get(MeasurementsViewModel.class);
        // Two tests are added because the summary's contact-info button is off with one saved test
        // and on with two, as MeasureFlowTest shows.
        for (String name : new String[] {"Kitchen", "Attic"}) {
            measurements.addMeasurement(new MeasurementRowData(name, "3 (1815.0 MHz)", "3", "4G", 25857, 101, "123",
                    "24405", "Veldelio Mobile", "24405", "Veldelio Mobile", false, -95, -11, 12f, 2.0, 20.0, 30L));
        }
        nav().navigate(R.id.measureSummary);
        AppHost.idle();
        host.click(R.id.contact_info_button);
    }

    private void type(int id, String text) {
        ((EditText) host.activity.findViewById(id)).setText(text);
    }

    private void pick(int openerId, int listId, int position) {
        host.click(openerId);
        // Opening a picker shows a RecyclerView; host.row lays it out so the holder at that
        // position exists before it is clicked.
        host.row(listId, position).performClick();
        AppHost.idle();
    }

    private int visibility(int id) {
        return host.activity.findViewById(id).getVisibility();
    }

    @Test
    public void sendStoresTheFormAndTheTestsThenShowsFinished() {
        openContactInfo();
        assertTrue(!host.activity.findViewById(R.id.send_results).isEnabled());
        type(R.id.results_email, "ann@example.com");
        type(R.id.results_phone, "555 0100");
        // Position 5 of the coverage list carries the label "5,000 square feet".
        pick(R.id.results_coverage, R.id.coverage_area_list, 5);
        assertEquals("5,000 square feet", host.text(R.id.coverage_area_text));
        type(R.id.results_floors, "2");
        // Position 1 is "Large building", which keeps the coverage and floors fields shown.
        pick(R.id.results_application, R.id.application_list, 1);
        assertEquals("Application: Large building", host.text(R.id.application_text));
        // Picking from the lists must not clear the fields already typed.
        assertEquals("ann@example.com", host.text(R.id.results_email));
        assertEquals("2", host.text(R.id.results_floors));
        assertTrue(host.activity.findViewById(R.id.send_results).isEnabled());

        int before = FirebaseFirestore.getInstance().documents("measurements").size();
        // host.click runs the looper afterwards, so the write and its navigation have finished
        // before the count is checked.
        host.click(R.id.send_results);
        assertEquals(before + 1, FirebaseFirestore.getInstance().documents("measurements").size());
        Map<String, Object> document = AppHost.storedWith("measurements", "phone", "555 0100");
        assertEquals("ann@example.com", document.get("email"));
        assertEquals("Application: Large building", document.get("application"));
        assertEquals("5,000 square feet", document.get("coverageArea"));
        assertEquals("2", document.get("noFloors"));
        // Both saved tests go into the one document as a list.
        assertEquals(2, ((List<?>) document.get("measurements")).size());
        // Only a non-empty model is checked, because its value comes from the Robolectric device.
        assertTrue(((String) document.get("phoneModel")).length() > 0);
        assertEquals(R.id.measureFinished, nav().getCurrentDestination().getId());

        host.click(R.id.go_back);
        assertEquals(R.id.measureSummary, nav().getCurrentDestination().getId());
    }

    @Test
    public void closingTheAppWhileASendIsPendingDoesNotCrashIt() {
        openContactInfo();
        type(R.id.results_email, "ann@example.com");
        // Clicking without running the looper leaves the write's result pending until after close
        // has destroyed the screen; AppHost fails the test if that late result throws.
        host.activity.findViewById(R.id.send_results).performClick();
        host.close();
    }

    @Test
    public void theFieldsShownFollowTheApplication() {
        openContactInfo();
        MeasureSummaryViewModel summary = new ViewModelProvider(host.activity).get(MeasureSummaryViewModel.class);
        // Rows follow the order of the titles below, and the columns follow the comment.
        int[][] expected = {
                // coverage row, floors, hotspot model
                {View.VISIBLE, View.VISIBLE, View.GONE},
                {View.VISIBLE, View.VISIBLE, View.GONE},
                {View.GONE, View.GONE, View.GONE},
                {View.GONE, View.GONE, View.VISIBLE}};
        String[] titles = {"Home", "Large building", "RV", "Hotspot"};
        for (int i = 0; i < titles.length; i++) {
            // Setting the title on the shared summary model chooses the application the form
            // starts with; navigating again rebuilds the form so that it reads the title.
            summary.setTitle(titles[i]);
            nav().navigate(R.id.measureContactInfo);
            AppHost.idle();
            assertEquals("Application: " + titles[i], host.text(R.id.application_text));
            assertEquals(titles[i], expected[i][0], visibility(R.id.results_coverage));
            assertEquals(titles[i], expected[i][1], visibility(R.id.results_floors));
            assertEquals(titles[i], expected[i][2], visibility(R.id.hotspot_model_type));
        }
    }

    @Test
    public void aFailedSendShowsTheDialogAndCanBeRetried() {
        openContactInfo();
        type(R.id.results_email, "ann@example.com");
        FirebaseFirestore.getInstance().failNextWrite(new IllegalStateException("offline"));
        host.click(R.id.send_results);
        // A failed write shows a dialog with an ok button and keeps the form as the current
        // screen.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.ok_button);
        assertTrue(ok != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.id.measureContactInfo, nav().getCurrentDestination().getId());
        ok.performClick();
        AppHost.idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // After the dialog is dismissed, send is enabled again, and the retry succeeds because
        // only one write was set to fail.
        assertTrue(host.activity.findViewById(R.id.send_results).isEnabled());
        host.click(R.id.send_results);
        assertEquals(R.id.measureFinished, nav().getCurrentDestination().getId());
    }
}
