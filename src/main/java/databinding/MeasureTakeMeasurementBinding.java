/*
 * Inflates the take-measurement layout and keeps direct references to its title, system, band,
 * signal, quality and speed views and the chips beside them. A screen can then fill them without
 * repeated findViewById calls. The inflated root must be a LinearLayout, and getRoot hands it back
 * for use as the fragment's view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.chip.Chip;
import com.veldelio.signalstream.R;

/** View binding of R.layout.measure_take_measurement, written by hand as the build has no data binding. */
public final class MeasureTakeMeasurementBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView systemText;
    public final Chip systemChip;
    public final TextView bandLabel;
    public final TextView bandText;
    public final TextView rsrpText;
    public final Chip rsrpChip;
    public final TextView qualityText;
    public final Chip qualityChip;
    public final TextView pingText;
    public final TextView downloadText;
    public final TextView uploadText;
    public final Chip speedChip;

    /**
     * The lookups run once, at construction. An id the layout lacks leaves its field null.
     */
    private MeasureTakeMeasurementBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        systemText = rootView.findViewById(R.id.system_text);
        systemChip = rootView.findViewById(R.id.system_chip);
        bandLabel = rootView.findViewById(R.id.band_label);
        bandText = rootView.findViewById(R.id.band_text);
        rsrpText = rootView.findViewById(R.id.rsrp_text);
        rsrpChip = rootView.findViewById(R.id.rsrp_chip);
        qualityText = rootView.findViewById(R.id.quality_text);
        qualityChip = rootView.findViewById(R.id.quality_chip);
        pingText = rootView.findViewById(R.id.ping_text);
        downloadText = rootView.findViewById(R.id.download_text);
        uploadText = rootView.findViewById(R.id.upload_text);
        speedChip = rootView.findViewById(R.id.speed_chip);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeasureTakeMeasurementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout parameters. When attachToParent is true the
        // view is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.measure_take_measurement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root of any other view type makes this cast throw ClassCastException.
        return new MeasureTakeMeasurementBinding((LinearLayout) root);
    }
}
