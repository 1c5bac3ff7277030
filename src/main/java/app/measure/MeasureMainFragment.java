package app.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldelio.signalstream.R;

/**
 * The public no-argument constructor lets the system recreate this fragment after process death.
 */
public class MeasureMainFragment extends Fragment {

    public MeasureMainFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_measure_main, container, false);
    }
}
