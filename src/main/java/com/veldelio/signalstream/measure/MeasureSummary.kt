package com.veldelio.signalstream.measure

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipDrawable
import com.veldelio.signalstream.R
import com.veldelio.signalstream.util.SignalValues
import app.signal.DialogClickListener
import app.signal.WifiStatus
import java.util.Locale
import app.measure.MeasureSummaryDirections
import app.measure.MeasurementsViewModel
import span.ChipDrawableSpan
import v4.MeasurementItemBinding
import v4.MeasureSummaryBinding

class MeasureSummary : Fragment() {

    // region class property (the data behind views/ thre RecyclerView adapter)
    private val measurements = ArrayList<MeasurementRowData>()
    // endregion

    // region Binding & lifecycle helpers
    private var _binding: MeasureSummaryBinding? = null
    /**
     * This throws IllegalStateException whenever _binding is null, so it is only usable while the
     * view exists.
     */
    private val binding get() = checkNotNull(_binding)

    private var adapter: MeasurementAdapter? = null
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = MeasureSummaryBinding.inflate(inflater, container, false)

        // region WiFi button - navigate to the measurement, asking the user first depending on the WiFi state
        binding.wifiButton.setOnClickListener(View.OnClickListener { wifiButton ->
            binding.wifiButton.isEnabled = false// try not to double click
            val activity = activity ?: return@OnClickListener

            if(!WifiStatus.isWifiOff(activity)) {
                /////////////////////////////////////////////////////////////////
                // advise the user and give a choice to back out
                val builder = AlertDialog.Builder(activity)
                val inflater = activity.layoutInflater
                val dialogLayout = inflater.inflate(R.layout.dialog_wifi_on, null)
                builder.setView(dialogLayout)
                val dialog = builder.create()
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val cancelButton = dialogLayout.findViewById<View>(R.id.cancel_button)
                // cancel() fires the cancel listener below, which re-enables the WiFi button.
                cancelButton.setOnClickListener { view: View -> dialog.cancel() }
                val runAnywayButton = dialogLayout.findViewById<View>(R.id.run_anyway_button)
                runAnywayButton.setOnClickListener { view: View ->
                    dialog.dismiss()
                    // true is passed only when WiFi is enabled and the user chose to run anyway.
                    val action = MeasureSummaryDirections.actionToMeasureTakeMeasurement(true)
                    Navigation.findNavController(wifiButton).navigate(action)
                }
                dialog.setOnCancelListener { dialogInterface: DialogInterface? ->
                    // re-enable the button when the dialog is cancelled
                    binding.wifiButton.isEnabled = true
                }
                dialog.show()
            }else {
                // WiFi is off, so navigation happens without a dialog and the button stays
                // disabled.
                val action = MeasureSummaryDirections.actionToMeasureTakeMeasurement(false)
                Navigation.findNavController(binding.root).navigate(action)
            }
        })
        // endregion



        // region Contact Information button - navigation
        binding.contactInfoButton.setOnClickListener(View.OnClickListener { view: View? ->
            Navigation.findNavController(view!!).navigate(R.id.action_measureSummary_to_measureContactInfo)
        })
        // endregion

        // region Clear Measurements button - confirmation dialog, then navigation
        binding.clearButton.setOnClickListener { view: View ->
            binding.clearButton.isEnabled = false// try not to double click
            val activity = activity
            if (activity != null) {  /////////////////////////////////////////////////////////////////
                // user is quitting test, so make sure this is intentional
                val builder = AlertDialog.Builder(activity)
                val dialogLayout = inflater.inflate(R.layout.dialog_clear_measurements, null)
                builder.setView(dialogLayout)
                val dialog = builder.create()
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val noClearButton = dialogLayout.findViewById<View>(R.id.no_clear_button)
                // Cancelling re-enables the clear button through the listener below. The yes path
                // dismisses instead, so the button stays disabled through navigation.
                noClearButton.setOnClickListener { view1: View -> dialog.cancel() }
                val yesClearButton = dialogLayout.findViewById<View>(R.id.yes_clear_button)
                yesClearButton.setOnClickListener { view1: View? ->
                    val viewModel by activityViewModels<MeasurementsViewModel>()

                    // Only the shared view model is cleared here. The fragment's own list is left
                    // as it was before navigating.
                    viewModel.clearAll()
                    dialog.dismiss()

                    // finally, the navigation call
                    Navigation.findNavController(view).navigate(R.id.action_measureSummary_to_measureIntro)
                }
                dialog.setOnCancelListener { dialogInterface: DialogInterface? ->
                    // re-enable the button when the dialog is cancelled
                    binding.clearButton.isEnabled = true
                }
                dialog.show()
            }
        }
        // endregion

        // INBOUND BINDING
        // region RecyclerView - SetHasFixedSize/LayoutManager/Empty Adapter
        binding.measurementsList.setHasFixedSize(true)
        binding.measurementsList.layoutManager = LinearLayoutManager(activity)
        // The adapter wraps the fragment's measurements list, so later clear/addAll on that list
        // are what it displays.
        if(adapter == null) {
            adapter = MeasurementAdapter(measurements)// just an empty set for now
        }
        binding.measurementsList.adapter = adapter
        // endregion



        // region View Model
        val viewModel by activityViewModels<MeasurementsViewModel>()

        val measurements = viewModel.measurements.value
        // With no value yet, the list keeps its current contents and the banner and contact button
        // are left untouched.
        if(measurements == null) { return binding.root }

        // fewer than two measurements
        if(measurements.size < 2) {
            /////////////////////////////////////////////////////////////
            // style the descriptive text with chip drawables
            val spanString = SpannableString(getString(R.string.measurement_finished))
            val context = context
            if (context != null) {
                // need to know how large the text is in order to make the span to match
                val height = binding.summaryText.lineHeight// no suffix means pixels
                val redDrawable = ChipDrawable.createFromResource(context, R.xml.chip_red)
                redDrawable.setBounds(0, 0, redDrawable.intrinsicWidth, height)
                // The span offsets are fixed character indices into R.string.measurement_finished:
                // 266..269 covers three characters and 273..278 covers five. The string, and every
                // translation of it, must keep these positions, and setSpan throws
                // IndexOutOfBoundsException if the text is shorter than 278 characters.
                spanString.setSpan(ChipDrawableSpan(redDrawable), 266, 269, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val greenDrawable = ChipDrawable.createFromResource(context, R.xml.chip_green)
                greenDrawable.setBounds(0, 0, greenDrawable.intrinsicWidth, height)
                spanString.setSpan(ChipDrawableSpan(greenDrawable), 273, 278, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.summaryText.text = spanString
            }
            // This covers both zero and one measurements.
            binding.finishedBanner.visibility = View.VISIBLE

            // with fewer than two measurements the contact info button is disabled
            binding.contactInfoButton.alpha = 0.5f
            // Alpha is lowered as well, because a disabled button alone may not look different.
            binding.contactInfoButton.isEnabled = false
        }

        // The qualified name targets the property; the local val above shadows it with the view
        // model's list. The adapter holds this same ArrayList, so it is refilled in place rather
        // than replaced.
        this.measurements.clear()
        this.measurements.addAll(measurements)
        adapter?.notifyDataSetChanged()
        // endregion

        return binding.root
    }

    /* This adapter provides the tool for taking a Measurement object and connecting its data to one row
       of the RecyclerView.  Knowing the measurement object only gives the value of the text elements, whereas the
       chips demand change of text plus compound choices for color.
     */
    inner class MeasurementAdapter(private val mDataset: ArrayList<MeasurementRowData>) :
            RecyclerView.Adapter<MeasurementAdapter.MeasurementViewHolder>() {
        /**
         * The count follows the fragment's list, so it changes with every clear/addAll and
         * removal.
         */
        override fun getItemCount(): Int { return mDataset.size }

        override fun onBindViewHolder(holder: MeasurementViewHolder, position: Int) {
            holder.bind(position, mDataset[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurementViewHolder {
            val itemBinding = MeasurementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MeasurementViewHolder(itemBinding)
        }

        // ViewBinding Item Layout Resource
        inner class MeasurementViewHolder(private val itemBinding: MeasurementItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            /**
             * Holders are recycled, so every listener is set again here. The delete listener
             * captures this bind-time position.
             */
            fun bind(position: Int, measurementRowData: MeasurementRowData) {
                // the row's button asks the user to confirm deleting this measurement
                itemBinding.detailsButton.setOnClickListener { view ->
                    val activity = activity
                    if (activity != null) {
                        val builder = AlertDialog.Builder(activity)
                        val inflater = activity.layoutInflater
                        val dialogLayout = inflater.inflate(R.layout.dialog_delete_measurement, null)
                        builder.setView(dialogLayout)
                        builder.setCancelable(false)
                        val dialog = builder.create()
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        // buttons/ functionality
                        val noClearButton = dialogLayout.findViewById<View>(R.id.no_clear_button)
                        // Nothing was disabled before this dialog opened, so dismiss is enough
                        // here and no cancel listener is needed.
                        noClearButton.setOnClickListener { dialog.dismiss() }
                        val yesClearButton = dialogLayout.findViewById<View>(R.id.yes_clear_button)
                        yesClearButton.setOnClickListener {
                            val viewModel by activityViewModels<MeasurementsViewModel>()

                            // remove the row from the adapter's list and from the shared view model
                            mDataset.removeAt(position)
                            viewModel.removeMeasurement(position)
                            val measurements = viewModel.measurements.value

                            // no measurements left, so go back to the introduction page
                            if (measurements == null || measurements.size == 0) {
                                // A null list is treated the same as an empty one.
                                Navigation.findNavController(view).navigate(R.id.action_measureSummary_to_measureIntro)
                            }
                            // This rebinds every row, which refreshes each row's captured position
                            // after the removal. It still runs when the navigation above has just
                            // fired.
                            adapter?.notifyDataSetChanged()

                            dialog.dismiss()
                        }

                        dialog.show()
                    }
                }

                // TEST TITLE
                itemBinding.titleText.setText(String.format(Locale.US, "Test %d - %s",
                    position + 1, measurementRowData.name))

                // TEST BAND CHIP
                if ("N/A" == measurementRowData.bandShort) { itemBinding.bandText.visibility = View.GONE }
                else { itemBinding.bandText.visibility = View.VISIBLE
                    itemBinding.bandText.text = String.format(Locale.US, "Band %s", measurementRowData.bandShort) }


                // TEST TECH CHIP -- label chip, swap text on label, add explanation dialog for chip click
                when(measurementRowData.tech) {
                    "4G" -> { itemBinding.techLabel.setText(R.string.signalstrength_label)
                        // 4G shows a string resource, while 3G and 2G show the tech value itself.
                        // Any other tech value leaves the label and chip unchanged.
                        itemBinding.techChip.setText(getString(R.string.band_4G))
                        itemBinding.techChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_green_color_fill, null))
                        itemBinding.techChip.setOnClickListener(DialogClickListener(activity, getString(R.string.explanation_tech_green)))
                    }
                    "3G" -> { itemBinding.techLabel.setText(R.string.rscp_label)
                        itemBinding.techChip.setText(measurementRowData.tech)
                        itemBinding.techChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_orange_color_fill, null))
                        itemBinding.techChip.setOnClickListener(DialogClickListener(activity, getString(R.string.explanation_tech_orange)))
                    }
                    "2G" -> { itemBinding.techLabel.setText(R.string.rssi_label)
                        itemBinding.techChip.setText(measurementRowData.tech)
                        itemBinding.techChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_red_color_fill, null))
                        itemBinding.techChip.setOnClickListener(DialogClickListener(activity, getString(R.string.explanation_tech_red)))
                    }
                }


                // STRENGTH CHIP -- show %d dBm, color the chip green through red, then set onClickListener() to show
                // dialog with R.string detail
                var explanationAddendum = ""
                // Int.MAX_VALUE is the marker for a strength that was not measured.
                if(measurementRowData.strength != Int.MAX_VALUE) {
                    // If signal strength is returned, show it in a chip
                    itemBinding.strengthChip.setText(String.format(Locale.US, "%d dBm", measurementRowData.strength))

                    // This local var shadows the outer explanationAddendum, so the strength text
                    // is used only by this chip's listener. The outer variable is still "" when
                    // the quality branches reassign it.
                    var explanationAddendum = when(SignalValues.getStrengthLevel(measurementRowData.tech, measurementRowData.strength)) {
                        SignalValues.SignalLevel.GOOD -> { itemBinding.strengthChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_green_color_fill, null))
                            // 2G readings get the RSSI explanations, and every other tech gets the
                            // RSRP ones.
                            if("2G" == measurementRowData.tech) getString(R.string.explanation_rssi_green) else getString(R.string.explanation_rsrp_green) }
                        SignalValues.SignalLevel.WEAK -> { itemBinding.strengthChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_orange_color_fill, null))
                            if("2G" == measurementRowData.tech) getString(R.string.explanation_rssi_orange) else getString(R.string.explanation_rsrp_orange) }
                        SignalValues.SignalLevel.POOR -> { itemBinding.strengthChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_red_color_fill, null))
                            if("2G" == measurementRowData.tech) getString(R.string.explanation_rssi_red) else getString(R.string.explanation_rsrp_red) }
                        else -> ""
                    }

                    itemBinding.strengthChip.setOnClickListener(DialogClickListener(activity, explanationAddendum))
                }else {
                    // strength remains at default (which is to say, 'N/A')
                    itemBinding.strengthChip.setText("N/A dBm")
                    itemBinding.strengthChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_green_color_fill, null))
                    itemBinding.strengthChip.setOnClickListener(null)
                }


                // QUALITY CHIP -- set up the quality reading as SINR first, RSRQ if available second
                if (measurementRowData.sinr != Int.MAX_VALUE.toFloat() && measurementRowData.sinr < 30) {
                    // Reached only when sinr is not the Int.MAX_VALUE sentinel (compared as a
                    // Float) and is below 30. A reading of 30 or more falls through to the quality
                    // branch as if SINR were absent.
                    when (measurementRowData.tech) {
                        "4G" -> itemBinding.qualityLabel.setText(R.string.sinr_label)
                        "3G" -> itemBinding.qualityLabel.setText(R.string.ecio_label) // ECIO
                        "2G" -> itemBinding.qualityLabel.setText(R.string.ecio_label)
                    }


                    // One decimal is shown, for example 12.34 becomes "12.3 dB".
                    itemBinding.qualityChip.setText(String.format(Locale.US, "%.1f dB", measurementRowData.sinr))
                    explanationAddendum = when(SignalValues.getSinrLevel(measurementRowData.sinr)) {
                        SignalValues.SignalLevel.GOOD -> { itemBinding.qualityChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_green_color_fill, null))
                            getString(R.string.explanation_sinr_green) }
                        SignalValues.SignalLevel.WEAK -> { itemBinding.qualityChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_orange_color_fill, null))
                            getString(R.string.explanation_sinr_orange) }
                        SignalValues.SignalLevel.POOR -> { itemBinding.qualityChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_red_color_fill, null))
                            getString(R.string.explanation_sinr_red) }
                        else -> ""// specifically do not do anything (basically a null)
                    }
                    itemBinding.qualityChip.setOnClickListener(DialogClickListener(activity, explanationAddendum))
                } else if (measurementRowData.quality != Int.MAX_VALUE) {// NOT AVAILABLE remains at Int.MAX_VALUE (default)
                    // Quality is used only when SINR was unusable. Like strength, it is missing
                    // when it equals Int.MAX_VALUE.
                    when (measurementRowData.tech) {
                        "4G" -> itemBinding.qualityLabel.setText(R.string.rsrq_label_full)
                        "3G" -> itemBinding.qualityLabel.setText(R.string.ecio_label) // ECIO, Energy over io
                        "2G" -> itemBinding.qualityLabel.setText(R.string.ecio_label)
                    }

                    // Quality is an Int, so it is shown without decimals, for example "-11 dB".
                    itemBinding.qualityChip.setText(String.format(Locale.US, "%d dB", measurementRowData.quality))
                    explanationAddendum = when(SignalValues.getQualityLevel(measurementRowData.tech, measurementRowData.quality)) {
                        SignalValues.SignalLevel.GOOD -> { itemBinding.qualityChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_green_color_fill, null))
                            // 4G gets the RSRQ explanations, and other techs get the Ec/Io ones.
                            if("4G" == measurementRowData.tech) getString(R.string.explanation_rsrq_green) else getString(R.string.explanation_ecio_green) }
                        SignalValues.SignalLevel.WEAK -> { itemBinding.qualityChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_orange_color_fill, null))
                            if("4G" == measurementRowData.tech) getString(R.string.explanation_rsrq_orange) else getString(R.string.explanation_ecio_orange) }
                        SignalValues.SignalLevel.POOR -> { itemBinding.qualityChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_red_color_fill, null))
                            if("4G" == measurementRowData.tech) getString(R.string.explanation_rsrq_red) else getString(R.string.explanation_ecio_red) }
                        else -> ""// specifically do not do anything (basically a null)
                    }
                    itemBinding.qualityChip.setOnClickListener(DialogClickListener(activity, explanationAddendum))
                }else {
                    // NOT AVAILABLE remains at Int.MAX_VALUE (default)
                    itemBinding.qualityLabel.setText(R.string.sinr_label)
                    itemBinding.qualityChip.setText("N/A dB")
                    itemBinding.qualityChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_green_color_fill, null))
                    itemBinding.qualityChip.setOnClickListener(null)
                }


                // SPEED (UL/ DL/ Latency (rtt))
                itemBinding.speedChip.setText(String.format(Locale.US, "UL: %.1f Mbps, DL: %.1f Mbps, %d ms",
                    measurementRowData.upload, measurementRowData.download, measurementRowData.latency))

                // The chip text above keeps one decimal for speeds. For example, upload 2.34,
                // download 10.0 and latency 45 give "UL: 2.3 Mbps, DL: 10.0 Mbps, 45 ms".
                val speedExplanation = StringBuilder()
                when (SignalValues.getSpeedLevel(measurementRowData.latency, measurementRowData.upload, measurementRowData.download)) {
                    SignalValues.SignalLevel.GOOD -> { itemBinding.speedChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_green_color_fill, null))
                        speedExplanation.append(getString(R.string.explanation_speed_green))
                        // The Int.MAX_VALUE sentinel for a missing strength also passes this
                        // check, so the extra paragraph is added in that case too.
                        if(measurementRowData.strength > -105) {
                            speedExplanation.append("\n\n")
                            speedExplanation.append(getString(R.string.explanation_speed_green_add))
                        } }
                    SignalValues.SignalLevel.WEAK -> { itemBinding.speedChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_orange_color_fill, null))
                        // Each limit that is exceeded adds its own line, so several reasons can
                        // appear together: below 1.5 upload, below 5.0 download, above 150 ms.
                        if(measurementRowData.upload < 1.5) { speedExplanation.append(getString(R.string.explanation_speed_orange_upload))
                            speedExplanation.append("\n") }
                        if(measurementRowData.download < 5.0) { speedExplanation.append(getString(R.string.explanation_speed_orange_download))
                            speedExplanation.append("\n") }
                        if(measurementRowData.latency > 150) { speedExplanation.append(getString(R.string.explanation_speed_orange_latency))
                            speedExplanation.append("\n") }
                        if(measurementRowData.strength > -105) { speedExplanation.append("\n")
                            speedExplanation.append(getString(R.string.explanation_speed_green_add))// string addition is same green logic from RSRP/RSSI/RSCP category
                        } }
                    SignalValues.SignalLevel.POOR -> { itemBinding.speedChip.setChipBackgroundColor(resources.getColorStateList(R.color.rxlevel_red_color_fill, null))
                        // The poor limits are lower: below 0.5 upload, below 1 download, above 300
                        // ms. The last one adds no trailing newline.
                        if(measurementRowData.upload < 0.5) { speedExplanation.append(getString(R.string.explanation_speed_red_upload))
                            speedExplanation.append("\n") }
                        if(measurementRowData.download < 1) { speedExplanation.append(getString(R.string.explanation_speed_red_download))
                            speedExplanation.append("\n") }
                        if(measurementRowData.latency > 300) { speedExplanation.append(getString(R.string.explanation_speed_red_latency)) } }
                    else -> { }// specifically do not do anything (basically a null)
                }

                // When no level matched, the listener still gets an empty text.
                itemBinding.speedChip.setOnClickListener(DialogClickListener(activity, speedExplanation.toString()))
            }
        }
    }
}
