/*
 * Offers a list of nine coverage-area sizes and stores the tapped label as the area in a
 * MeasureSummaryViewModel shared through the host activity, then returns to the contact-info
 * screen, which displays it. onCreateView builds the labels, the list and its adapter, whose row
 * clicks reach onCoverageAreaSelected with the tapped position. The back arrow returns without
 * storing anything. The adapter is created once and kept in a field.
 */
package com.veldelio.signalstream.measure;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.measure.MeasureSummaryViewModel;

import com.veldelio.signalstream.R;

import java.util.ArrayList;
import java.util.Locale;

public class MeasureCoverageArea extends Fragment {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Binds each label to an inflated row and reports taps, with their adapter position, to the
     * listener set through setItemClickListener; the label list is held by reference.
     */
    public static class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {
        private final ArrayList<String> items;
        private ItemClickListener listener;
        RowAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override public int getItemCount() { return items.size(); }

        @Override public void onBindViewHolder(RowHolder holder, int position) {
            holder.bindText(items.get(position));
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context ctx = parent.getContext();
            View view = LayoutInflater.from(ctx)
                    .inflate(R.layout.item_row_prototype, parent, false);
            return new RowHolder(view);
        }

        /**
         * Each holder sets itself as its row's click listener once, at creation, so recycling a
         * row only rebinds its text.
         */
        class RowHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            TextView text;
            RowHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.rowText);
                itemView.setOnClickListener(this);
            }
            void bindText(String t) { text.setText(t);}

            @Override
            public void onClick(View view) {
                // A tap before a listener is set does nothing.
                if (listener != null) {
                    listener.onItemClick(view, getAdapterPosition());
                }
            }
        }

        void setItemClickListener(ItemClickListener listener) {
            this.listener = listener;
        }
    }



    private RowAdapter adapter;

    private static void navigateToContactInfo(View view) {
        Navigation.findNavController(view).navigate(R.id.action_measureCoverageArea_to_measureContactInfo);
    }

    /**
     * Stores the label itself rather than the index, so the contact-info screen can show it
     * directly; index 3 gives "3,000 square feet". Navigation happens even when no activity is
     * attached and nothing is stored.
     */
    private void onCoverageAreaSelected(
            ArrayList<String> items, View view, int index) {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            MeasureSummaryViewModel summary =
                    new ViewModelProvider(activity).get(MeasureSummaryViewModel.class);
            summary.setArea(items.get(index));
        }

        navigateToContactInfo(view);
    }



    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_measure_coverage_area, container, false);

        ImageView backButton = view.findViewById(R.id.measurecoverageback);
        backButton.setOnClickListener(
                (v) -> MeasureCoverageArea.navigateToContactInfo(v)
        );

        RecyclerView recyclerView = view.findViewById(R.id.coverage_area_list);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);

        // Add simple dividers
        DividerItemDecoration dec = new DividerItemDecoration(
                recyclerView.getContext(), lm.getOrientation());
        recyclerView.addItemDecoration(dec);

        ArrayList<String> items = new ArrayList<>();

        items.add("One small area");
        // Adds five rows from 1,000 to 5,000 in steps of 1000; Locale.US fixes the comma grouping,
        // so 2000 becomes "2,000 square feet" whatever the device locale. With the one label
        // before and the three after, the list has nine rows.
        for (int i = 1000; i <= 5000; i += 1000) {
            items.add(
                    String.format(
                            Locale.US,
                            "%,d square feet", i));
        }
        items.add("5,000 - 10,000 square feet");
        items.add("10,000 - 20,000 square feet");
        items.add("20,000+ square feet");

        // The list passed here is the same one the click lambda captures, so a row's position
        // indexes the label it shows; on later view creations the adapter and its captured list
        // are reused as they are.
        if (adapter == null) {
            adapter = new RowAdapter(items);
            adapter.setItemClickListener(
                    (v, i) -> onCoverageAreaSelected(
                            items, v, i));
        }
        recyclerView.setAdapter(adapter);

        return view;
    }
}
