/*
 * Shows a fixed list of four signal-boosting uses and records the chosen one as a title in a
 * MeasureSummaryViewModel scoped to the host activity, then returns to the contact-info screen,
 * which reads that title back. onCreateView builds the list and routes the adapter's row-click
 * callback to onApplicationSelected. The back arrow goes to the same screen without changing
 * anything. The adapter is kept in a field and built only once, so a recreated view reuses it.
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

public class MeasureApplication extends Fragment {

    /**
     * Callback the adapter uses to hand a tapped row's view and adapter position back to the
     * fragment.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Binds each string of its list to one inflated row and forwards clicks through the listener
     * set by setItemClickListener; the list is held by reference, so the adapter shows whatever
     * that list holds.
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
         * Each holder registers itself as its row's click listener once, at creation, so rebinding
         * a recycled row only changes its text.
         */
        class RowHolder extends RecyclerView.ViewHolder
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
                // Taps before a listener is set are ignored; the position passed on is the row's
                // adapter position at the moment of the tap.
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
        Navigation.findNavController(view).navigate(R.id.action_measureApplication_to_measureContactInfo);
    }

    /**
     * Maps the tapped position to the short title the contact-info screen switches on: 0 Home, 1
     * Large building, 2 Hotspot, 3 RV. Any other position leaves the stored title as it was, and
     * navigation happens even when no activity is attached.
     */
    private void onApplicationSelected(View view, int index) {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A provider keyed on the activity returns the same view model instance the other
            // measure screens obtain, which is how the choice reaches them.
            MeasureSummaryViewModel summary =
                    new ViewModelProvider(activity).get(MeasureSummaryViewModel.class);

            switch (index) {
                case 0:
                    summary.setTitle("Home");
                    break;

                case 1:
                    summary.setTitle("Large building");
                    break;

                case 2:
                    summary.setTitle("Hotspot");
                    break;

                case 3:
                    summary.setTitle("RV");
                    break;
            }
        }

        navigateToContactInfo(view);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_measure_application, container, false);

        ImageView backButton = view.findViewById(R.id.application_back);
        backButton.setOnClickListener(
                (v) -> MeasureApplication.navigateToContactInfo(v)
        );

        RecyclerView recyclerView = view.findViewById(R.id.application_list);

        // The list's own size is declared independent of its contents, so RecyclerView can skip a
        // full relayout when adapter data changes.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);

        // Add simple dividers
        DividerItemDecoration dec = new DividerItemDecoration(
                recyclerView.getContext(), lm.getOrientation());
        recyclerView.addItemDecoration(dec);

        ArrayList<String> items = new ArrayList<>();

        items.add("Boosting signal for a home");
        items.add("Boosting signal for a large building");
        items.add("Boosting signal for a mobile hotspot");
        items.add("Boosting signal for an RV");

        // Building the adapter only on first view creation keeps one adapter and one listener for
        // the fragment's life; the list built above is used only that first time.
        if (adapter == null) {
            adapter = new RowAdapter(items);
            adapter.setItemClickListener((v, i) -> onApplicationSelected(v, i));
        }
        recyclerView.setAdapter(adapter);

        return view;
    }
}
