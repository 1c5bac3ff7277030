/*
 * Inflates the measurement summary layout and holds its buttons, list, summary text and banner as
 * fields, so the summary screen reads and wires them directly. getRoot returns the LinearLayout
 * root for use as the screen's view.
 */
package v4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.veldelio.signalstream.R;

/** View binding of R.layout.measure_summary, written by hand as the build has no data binding. */
public final class MeasureSummaryBinding {
    private final LinearLayout rootView;
    public final Button wifiButton;
    public final Button contactInfoButton;
    public final Button clearButton;
    public final RecyclerView measurementsList;
    public final TextView summaryText;
    public final LinearLayout finishedBanner;

    /**
     * Each view is looked up once. A missing id leaves its field null.
     */
    private MeasureSummaryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        wifiButton = rootView.findViewById(R.id.wifi_button);
        contactInfoButton = rootView.findViewById(R.id.contact_info_button);
        clearButton = rootView.findViewById(R.id.clear_button);
        measurementsList = rootView.findViewById(R.id.measurements_list);
        summaryText = rootView.findViewById(R.id.summary_text);
        finishedBanner = rootView.findViewById(R.id.finished_banner);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeasureSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters. When attachToParent is true the view is added by
        // hand, so parent must then be non-null, and a root that is not a LinearLayout fails the
        // cast.
        View root = inflater.inflate(R.layout.measure_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MeasureSummaryBinding((LinearLayout) root);
    }
}
