/*
 * Checks the generated navigation argument classes. The wifi flag must survive the trip from two
 * different screens into the take-measurement arguments, and the measurement row must reach the
 * done-measurement arguments. A missing flag, a missing row or a null row must throw
 * IllegalArgumentException.
 */
package app.measure;

import static org.junit.Assert.*;

import android.os.Bundle;
import com.veldelio.signalstream.measure.MeasureIntroDirections;
import com.veldelio.signalstream.measure.MeasurementRowData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasureArgsTest {
    @Test
    public void wifiTravelsFromBothDirectionsAndIsRequired() {
        assertTrue(MeasureTakeMeasurementArgs.fromBundle(
                MeasureSummaryDirections.actionToMeasureTakeMeasurement(true).getArguments()).getWifi());
        assertFalse(MeasureTakeMeasurementArgs.fromBundle(
                MeasureIntroDirections.toMeasureTakeMeasurement(false).getArguments()).getWifi());
        assertThrows(IllegalArgumentException.class,
                () -> MeasureTakeMeasurementArgs.fromBundle(new Bundle()));
    }

    @Test
    public void measurementDataTravelsAndMustBeNonNull() {
        // The field values only need to exist, because the test checks identity, not content.
        MeasurementRowData row = new MeasurementRowData("Kitchen", "B3", "3", "LTE", 1, 2, "7",
                "20801", "Op", "20801", "Op", false, -90, -10, 5f, 1.5, 20.0, 30L);
        Bundle bundle = MeasureTakeMeasurementDirections.actionToMeasureDoneMeasurement(row)
                .getArguments();
        // The row must come back as the very same object, not an equal copy.
        assertSame(row, MeasureDoneMeasurementArgs.fromBundle(bundle).getMeasurementData());

        assertThrows(IllegalArgumentException.class,
                () -> MeasureTakeMeasurementDirections.actionToMeasureDoneMeasurement(null));
        assertThrows(IllegalArgumentException.class,
                () -> MeasureDoneMeasurementArgs.fromBundle(new Bundle()));
        Bundle nullValue = new Bundle();
        // A null stored explicitly must fail the same way as a missing key.
        nullValue.putSerializable("measurementData", null);
        assertThrows(IllegalArgumentException.class,
                () -> MeasureDoneMeasurementArgs.fromBundle(nullValue));
    }
}
