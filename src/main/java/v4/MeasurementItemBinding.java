/*
 * Inflates one row of the measurements list and holds its details button, its title, and the label
 * and chip views for band, tech, strength, quality and speed, so a row can be filled through
 * fields. The root must be a LinearLayout and is returned by getRoot.
 */
package v4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.chip.Chip;
import com.veldelio.signalstream.R;

/** View binding of R.layout.measurement_item, written by hand as the build has no data binding. */
public final class MeasurementItemBinding {
    private final LinearLayout rootView;
    public final Button detailsButton;
    public final TextView titleText;
    /**
     * bandText is declared as a Chip, not a plain TextView.
     */
    public final Chip bandText;
    public final TextView techLabel;
    public final Chip techChip;
    public final Chip strengthChip;
    public final TextView qualityLabel;
    public final Chip qualityChip;
    public final Chip speedChip;

    private MeasurementItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        detailsButton = rootView.findViewById(R.id.details_button);
        titleText = rootView.findViewById(R.id.title_text);
        bandText = rootView.findViewById(R.id.band_text);
        techLabel = rootView.findViewById(R.id.tech_label);
        techChip = rootView.findViewById(R.id.tech_chip);
        strengthChip = rootView.findViewById(R.id.strength_chip);
        qualityLabel = rootView.findViewById(R.id.quality_label);
        qualityChip = rootView.findViewById(R.id.quality_chip);
        speedChip = rootView.findViewById(R.id.speed_chip);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeasurementItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. When attachToParent is true the row is
        // added by hand, and the parent must be non-null.
        View root = inflater.inflate(R.layout.measurement_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MeasurementItemBinding((LinearLayout) root);
    }
}
