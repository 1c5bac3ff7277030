/*
 * Keeps one growing list of saved measurement rows and republishes it through LiveData after every
 * change, so screens observing getMeasurements redraw on add, remove and clear. The list object
 * never changes, and each setValue passes that same instance again.
 */
package app.measure;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldelio.signalstream.measure.MeasurementRowData;

import java.util.ArrayList;

/**
 * The measurements saved in this session, shared by the measure screens of the activity.
 */
public class MeasurementsViewModel extends ViewModel {
    private final ArrayList<MeasurementRowData> list = new ArrayList<>();
    private final MutableLiveData<ArrayList<MeasurementRowData>> measurements = new MutableLiveData<>(list);

    public LiveData<ArrayList<MeasurementRowData>> getMeasurements() {
        return measurements;
    }

    public void addMeasurement(MeasurementRowData measurement) {
        list.add(measurement);
        measurements.setValue(list);
    }

    /**
     * The position is a list index. A value outside 0 to size minus one makes ArrayList throw
     * IndexOutOfBoundsException before any observer is told.
     */
    public void removeMeasurement(int position) {
        list.remove(position);
        measurements.setValue(list);
    }

    public void clearAll() {
        list.clear();
        measurements.setValue(list);
    }
}
