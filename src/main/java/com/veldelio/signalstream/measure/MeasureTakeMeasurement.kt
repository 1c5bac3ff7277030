/*
 * Runs a three-stage speed test for one measurement screen while collecting radio readings from
 * local broadcasts, then passes the result on as a MeasurementRowData. onViewCreated starts the
 * ping runner. Each stage's callback updates its own text and the shared speedChip, then starts
 * the next runner, so ping, download and upload run in that order. Meanwhile cellInfoReceiver,
 * registered in onCreate and removed in onDestroy, overwrites the cell fields and appends RSRP,
 * RSRQ and SNR samples, whose averages go into the row. A finished upload navigates to the done
 * screen with the row; a failed stage shows a dialog whose OK button stores an error row in the
 * activity-scoped MeasurementsViewModel and navigates to the summary.
 */
package com.veldelio.signalstream.measure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.veldelio.signalstream.MainActivity
import com.veldelio.signalstream.R
import com.veldelio.signalstream.speedtest.DownloadTestRunner
import com.veldelio.signalstream.speedtest.PingTestRunner
import com.veldelio.signalstream.speedtest.SpeedTestCallback
import com.veldelio.signalstream.speedtest.UploadTestRunner
import com.veldelio.signalstream.util.SignalValues
import com.veldelio.signalstream.util.SignalValues.SignalLevel
import databinding.MeasureTakeMeasurementBinding
import app.measure.MeasureTakeMeasurementArgs
import app.measure.MeasureTakeMeasurementDirections
import app.measure.MeasurementsViewModel
import app.signal.Averages
import java.util.Locale
import kotlin.math.roundToLong

/**
 * The fields below are shared by the three callback classes and the broadcast receiver. The
 * callbacks read them through their outer reference when they build the final row.
 */
class MeasureTakeMeasurement : Fragment() {
    /**
     * Throws NullPointerException if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView; every view update in the callbacks and the receiver goes through
     * binding.
     */
    private var _binding: MeasureTakeMeasurementBinding? = null
    /**
     * Stays 0 until the first broadcast arrives; after that it becomes -1 whenever a broadcast
     * lacks the cellID extra.
     */
    private var cellId = 0
    /**
     * The string fields keep "-" until a broadcast sets them, and a broadcast that lacks an extra
     * sets it back to "-".
     */
    private var bandValue = "-"
    private var bandValueShort = "-"
    private var systemValueShort = "-"
    private var pscValue = "-"
    /**
     * Sample lists only grow, one entry per broadcast that passes the filters, so the stored
     * averages cover the whole time this fragment is alive.
     */
    private val rsrpValues: MutableList<Int> = mutableListOf()
    private val rsrqValues: MutableList<Int> = mutableListOf()
    private val snrValues: MutableList<Float> = mutableListOf()
    private var carrier = "-"
    private var carrierName = "-"
    private var carrierSim = "-"
    private var carrierNameSim = "-"

    /**
     * Taken from the navigation arguments in onCreateView and copied unchanged into both kinds of
     * row.
     */
    private var isWifi: Boolean = false
    /**
     * Written by the download stage and read by the upload stage and the error row; it stays 0.0
     * if the download never reports.
     */
    private var downloadSpeed: Double = 0.0
    /**
     * Written by the ping stage, and passed to every later getSpeedLevel call and to both rows.
     */
    private var pingMs = 0L
    /**
     * One flag per stage, so repeated status reports from the same runner open at most one dialog
     * for that stage.
     */
    private var pingErrorShown = false
    private var downloadErrorShown = false
    private var uploadErrorShown = false

    /**
     * The runner hands its measured ping to reportDownloadSpeed, because this callback reuses the
     * speed-report method of the shared interface.
     */
    private class PingTestCallback(private val outer: MeasureTakeMeasurement) : SpeedTestCallback {
        override fun reportDownloadSpeed(pingMs: Float) {
            // A fragment that has left its activity has no resources, and no screen to show this.
            if (!outer.isAdded) return
            // Rounds to the nearest whole millisecond, e.g. 12.6 becomes 13, and the download and
            // upload stages reuse this rounded value.
            outer.pingMs = pingMs.roundToLong()
            outer.binding.pingText.text = String.format(Locale.US, "%d ms", outer.pingMs)
            // The two fixed numbers stand in the positions where the later stages pass measured
            // upload and download, so at this point only the ping varies the chip.
            val pingLevel = SignalValues.getSpeedLevel(outer.pingMs, 5.0, 10.0)
            // A level other than these three leaves the chip colour as it was; the same holds for
            // the other two stages.
            when (pingLevel) {
                SignalLevel.GOOD -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_green_color_fill, null
                        )
                    )
                }
                SignalLevel.WEAK -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_orange_color_fill, null
                        )
                    )
                }
                SignalLevel.POOR -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_red_color_fill, null
                        )
                    )
                }
                else -> {}
            }
            // The download test starts only here, after a ping result, so a ping that reports only
            // through reportStatus never reaches the download or upload stage.
            outer.runDownloadTest()
        }

        /**
         * Left empty, so an upload report during the ping stage changes nothing.
         */
        override fun reportUploadSpeed(mbps: Float) {}

        override fun reportStatus(statusCode: String) {
            // The host check comes before the flag, so when the host is not MainActivity the flag
            // stays false and no dialog appears.
            val hostActivity = outer.activity
            if (hostActivity !is MainActivity) {
                return
            }
            if (outer.pingErrorShown) {
                return
            }
            // The dialog cannot be cancelled, so the only way out is OK, which stores an error row
            // and leaves this screen.
            outer.showCouldNotSpeedtest { dialog: AlertDialog, _: View? ->
                outer.onErrorOkClicked(dialog)
            }
            outer.pingErrorShown = true
        }
    }

    private fun runPingTest() {
        val pingTestRunner = PingTestRunner(PingTestCallback(this))
        pingTestRunner.runPingTest()
    }

    private class DownloadTestCallback(private val outer: MeasureTakeMeasurement) : SpeedTestCallback {
        override fun reportDownloadSpeed(mbps: Float) {
            // Returning here also ends the chain, since the upload stage starts only at the end of
            // this method.
            if (!outer.isAdded) return
            outer.downloadSpeed = mbps.toDouble()
            outer.binding.downloadText.text = String.format(Locale.US, "%.1f Mbps", outer.downloadSpeed)
            // Keeps 5.0 in the middle position and now passes the measured download, e.g. 50 ms,
            // 5.0 and 42.3 Mbps, so the chip reflects ping and download together.
            val downloadLevel = SignalValues.getSpeedLevel(outer.pingMs, 5.0, outer.downloadSpeed)
            when (downloadLevel) {
                SignalLevel.GOOD -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_green_color_fill, null
                        )
                    )
                }
                SignalLevel.WEAK -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_orange_color_fill, null
                        )
                    )
                }
                SignalLevel.POOR -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_red_color_fill, null
                        )
                    )
                }
                else -> {}
            }
            // The upload starts only after a download result, and it reads downloadSpeed, which
            // was set just above.
            outer.runUploadTest()
        }

        override fun reportUploadSpeed(mbps: Float) {
            outer.binding.downloadText.text = String.format(Locale.US, "%.1f Mbps", mbps)
        }

        override fun reportStatus(statusCode: String) {
            val hostActivity = outer.activity
            if (hostActivity !is MainActivity) {
                return
            }
            if (outer.downloadErrorShown) {
                return
            }
            outer.showCouldNotSpeedtest { dialog: AlertDialog, _: View? ->
                outer.onErrorOkClicked(dialog)
            }
            outer.downloadErrorShown = true
        }
    }

    private fun runDownloadTest() {
        val downloadTestRunner = DownloadTestRunner(DownloadTestCallback(this))
        downloadTestRunner.runDownloadTest()
    }

    private class UploadTestCallback(private val outer: MeasureTakeMeasurement) : SpeedTestCallback {
        /**
         * The upload runner reports its final speed through reportDownloadSpeed, and this call
         * completes the measurement.
         */
        override fun reportDownloadSpeed(mbps: Float) {
            if (!outer.isAdded) return
            outer.binding.uploadText.text = String.format(Locale.US, "%.1f Mbps", mbps)
            // The measured upload replaces the fixed 5.0 of the download stage, so the final chip
            // colour rests on all three results.
            val speedLevel = SignalValues.getSpeedLevel(outer.pingMs, mbps.toDouble(), outer.downloadSpeed)
            when (speedLevel) {
                SignalLevel.GOOD -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_green_color_fill, null
                        )
                    )
                }
                SignalLevel.WEAK -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_orange_color_fill, null
                        )
                    )
                }
                SignalLevel.POOR -> {
                    outer.binding.speedChip.setChipBackgroundColor(
                        outer.resources.getColorStateList(
                            R.color.rxlevel_red_color_fill, null
                        )
                    )
                }
                else -> {}
            }
            // The success row uses the label "Noname" and averages of every sample gathered so
            // far. The second cell value is cellId shifted right by 8 bits: 74565 becomes 291, and
            // the -1 default stays -1 because the shift keeps the sign.
            val measurementRowData = MeasurementRowData(
                "Noname",
                outer.bandValue,
                outer.bandValueShort,
                outer.systemValueShort,
                outer.cellId,
                outer.cellId shr 8,
                outer.pscValue,
                outer.carrier,
                outer.carrierName,
                outer.carrierSim,
                outer.carrierNameSim,
                outer.isWifi,
                Averages.roundedAverage(outer.rsrpValues),
                Averages.roundedAverage(outer.rsrqValues),
                Averages.average(outer.snrValues),
                mbps.toDouble(),
                outer.downloadSpeed,
                outer.pingMs
            )
            val toMeasureDoneMeasurement = MeasureTakeMeasurementDirections.actionToMeasureDoneMeasurement(measurementRowData)
            // Navigation is skipped when the view is already gone. This path passes the row as a
            // navigation argument and does not add it to the view model.
            outer.view?.let { Navigation.findNavController(it).navigate(toMeasureDoneMeasurement) }
        }

        override fun reportUploadSpeed(mbps: Float) {
            // Updates the upload text only; the chain advances only through reportDownloadSpeed.
            outer.binding.uploadText.text = String.format(Locale.US, "%.1f Mbps", mbps)
        }

        override fun reportStatus(statusCode: String) {
            val hostActivity = outer.activity
            if (hostActivity !is MainActivity) {
                return
            }
            if (outer.uploadErrorShown) {
                return
            }
            outer.showCouldNotSpeedtest { dialog: AlertDialog, _: View? ->
                outer.onErrorOkClicked(dialog)
            }
            outer.uploadErrorShown = true
        }
    }

    private fun runUploadTest() {
        val uploadTestRunner = UploadTestRunner(UploadTestCallback(this))
        uploadTestRunner.runUploadTest()
    }

    /**
     * Reached only from the OK button of the error dialog, whichever stage failed.
     */
    private fun onErrorOkClicked(dialog: AlertDialog) {
        dialog.dismiss()
        // The error row records 0.0 for upload and keeps downloadSpeed and pingMs as they stand,
        // so a ping failure stores 0.0, 0.0 and 0 for the three speed values.
        val measurementRowData = MeasurementRowData(
            "Measurement error",
            bandValue,
            bandValueShort,
            systemValueShort,
            cellId,
            cellId shr 8,
            pscValue,
            carrier,
            carrierName,
            carrierSim,
            carrierNameSim,
            isWifi,
            Averages.roundedAverage(rsrpValues),
            Averages.roundedAverage(rsrqValues),
            Averages.average(snrValues),
            0.0,
            downloadSpeed,
            pingMs
        )
        // activityViewModels gives the same instance that onCreateView reads to number the test,
        // so this new row raises the next test number by one.
        val model: MeasurementsViewModel by activityViewModels()
        model.addMeasurement(measurementRowData)
        view?.let {
            Navigation.findNavController(it)
                .navigate(R.id.action_measureTakeMeasurement_to_measureSummary)
        }
    }

    /**
     * Called by all three reportStatus methods. It repeats their host check, so it opens nothing
     * outside MainActivity.
     */
    private fun showCouldNotSpeedtest(onOkCallback: (dialog: AlertDialog, view: View?) -> Unit) {
        val hostActivity = activity
        if (hostActivity !is MainActivity) return
        val builder = AlertDialog.Builder(hostActivity)
        val inflater = hostActivity.layoutInflater
        // Inflated with a null parent, so the dialog's own window holds the layout.
        val dialogView: View = inflater.inflate(R.layout.dialog_could_not_speedtest, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        val dialog = builder.create()
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val okBtn = dialogView.findViewById<View>(R.id.ok_button)
        // The click gives the callback both the dialog and the clicked view; the callback passed
        // from this fragment uses only the dialog, to dismiss it.
        okBtn.setOnClickListener { view -> onOkCallback(dialog, view) }
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starting the test here runs it once each time the view is created, and it runs after
        // onCreateView has set binding, which the callbacks write to.
        runPingTest()
    }

    /**
     * Held in a field so that onCreate registers and onDestroy unregisters the same object.
     */
    private val cellInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            bandValue =
                intent.getStringExtra("bandValue") ?: "-"
            bandValueShort =
                intent.getStringExtra("bandValueShort") ?: "-"
            systemValueShort =
                intent.getStringExtra("systemValueShort") ?: "-"
            cellId = intent.getIntExtra("cellID", -1)
            pscValue = intent.getStringExtra("PSCValue") ?: "-"
            carrier = intent.getStringExtra("carrier") ?: "-"
            carrierName = intent.getStringExtra("carrierName") ?: "-"
            carrierSim = intent.getStringExtra("carrierSim") ?: "-"
            carrierNameSim = intent.getStringExtra("carrierNameSim") ?: "-"
            // RSRP has no range check: any value except the Int.MAX_VALUE default counts as a
            // sample.
            val rsrpV = intent.getIntExtra("RSRPValue", Int.MAX_VALUE)
            // A missing extra is no sample, so its Int.MAX_VALUE default stays out of the average.
            if (rsrpV != Int.MAX_VALUE) {
                rsrpValues.add(rsrpV)
            }
            val rsrqV = intent.getIntExtra("RSRQValue", Int.MAX_VALUE)
            // Keeps only -20 through 0 inclusive; -21, or the Int.MAX_VALUE default for a missing
            // extra, never joins the average.
            if (rsrqV in -20..0) { // filter out out-of-range values
                rsrqValues.add(rsrqV)
            }
            // A missing extra gives Int.MAX_VALUE as a float, about 2.1e9, which falls outside -50
            // to 50 and is dropped like any other value out of range.
            val snrV = intent.getFloatExtra("SNRValue", Int.MAX_VALUE.toFloat())
            if (snrV in -50f..50f) { // filter out out-of-range values
                snrValues.add(snrV)
            }

            // A broadcast without a band hides the band label and text, and the next one with a
            // band shows them again.
            if ("N/A" != bandValueShort) {
                binding.bandText.text = bandValue
                binding.bandText.visibility = View.VISIBLE
                binding.bandLabel.visibility = View.VISIBLE
            } else {
                binding.bandText.visibility = View.GONE
                binding.bandLabel.visibility = View.GONE
            }
            // Only "4G" is replaced with a string resource; any other value, including "-", is
            // shown as received.
            if ("4G" == systemValueShort){
                binding.systemText.text = getString(R.string.band_4G)
            }else{
                binding.systemText.text = systemValueShort
            }

            // Network generation chip
            when (systemValueShort) {
                "2G" -> {
                    binding.systemChip.setChipBackgroundColor(
                        resources.getColorStateList(
                            R.color.rxlevel_red_color_fill,
                            null
                        )
                    )
                    binding.systemChip.text =
                        getString(R.string.value_poor)
                }
                "3G" -> {
                    binding.systemChip.setChipBackgroundColor(
                        resources.getColorStateList(
                            R.color.rxlevel_orange_color_fill,
                            null
                        )
                    )
                    binding.systemChip.text =
                        getString(R.string.value_weak)
                }
                "4G" -> {
                    binding.systemChip.setChipBackgroundColor(
                        resources.getColorStateList(
                            R.color.rxlevel_green_color_fill,
                            null
                        )
                    )
                    binding.systemChip.text =
                        getString(R.string.value_good)
                }
            }

            // Until the first RSRP sample the text and chip keep their layout defaults. After
            // that, a broadcast without RSRP shows "N/A dB" while the stored average remains in
            // the list.
            if (rsrpValues.size != 0) {
                if (rsrpV != Int.MAX_VALUE) {
                    binding.rsrpText.text = String.format(
                        Locale.US, "%d dBm",
                        Averages.roundedAverage(rsrpValues)
                    )
                } else {
                    binding.rsrpText.text = String.format("%s dB", "N/A")
                }
                // The level comes from this broadcast's raw value, not from the average shown in
                // the text.
                val rsrpLevel = SignalValues.getStrengthLevel(systemValueShort, rsrpV)
                when (rsrpLevel) {
                    SignalLevel.GOOD -> {
                        binding.rsrpChip.setChipBackgroundColor(
                            resources.getColorStateList(
                                R.color.rxlevel_green_color_fill,
                                null
                            )
                        )
                        binding.rsrpChip.text =
                            getString(R.string.value_good)
                    }
                    SignalLevel.WEAK -> {
                        binding.rsrpChip.setChipBackgroundColor(
                            resources.getColorStateList(
                                R.color.rxlevel_orange_color_fill,
                                null
                            )
                        )
                        binding.rsrpChip.text =
                            getString(R.string.value_weak)
                    }
                    SignalLevel.POOR -> {
                        binding.rsrpChip.setChipBackgroundColor(
                            resources.getColorStateList(
                                R.color.rxlevel_red_color_fill,
                                null
                            )
                        )
                        binding.rsrpChip.text =
                            getString(R.string.value_poor)
                    }
                    else -> {}
                }
            }

            when {
                (snrV != Int.MAX_VALUE.toFloat() && snrV < 30f && snrValues.size != 0) -> {
                    // SNR metric chip
                    binding.qualityText.text = String.format(
                        Locale.US, "%.1f dB",
                        Averages.average(snrValues)
                    )
                    // As with RSRP, the text shows the average of all samples while the chip's
                    // level uses only the latest SNR.
                    val snrLevel = SignalValues.getSinrLevel(snrV)
                    when (snrLevel) {
                        SignalLevel.GOOD -> {
                            binding.qualityChip.setChipBackgroundColor(
                                resources.getColorStateList(
                                    R.color.rxlevel_green_color_fill,
                                    null
                                )
                            )
                            binding.qualityChip.text =
                                getString(R.string.value_good)
                        }
                        SignalLevel.WEAK -> {
                            binding.qualityChip.setChipBackgroundColor(
                                resources.getColorStateList(
                                    R.color.rxlevel_orange_color_fill,
                                    null
                                )
                            )
                            binding.qualityChip.text =
                                getString(R.string.value_weak)
                        }
                        SignalLevel.POOR -> {
                            binding.qualityChip.setChipBackgroundColor(
                                resources.getColorStateList(
                                    R.color.rxlevel_red_color_fill,
                                    null
                                )
                            )
                            binding.qualityChip.text =
                                getString(R.string.value_poor)
                        }
                        else -> {}
                    }
                }
                (rsrqV != Int.MAX_VALUE && rsrqValues.size != 0) -> {
                    // RSRQ metric chip
                    binding.qualityText.text = String.format(
                        Locale.US, "%d dB",
                        Averages.roundedAverage(rsrqValues)
                    )
                    // SNR and RSRQ write the same text and chip, so whichever branch wins replaces
                    // what an earlier broadcast showed.
                    val rsrqLevel = SignalValues.getQualityLevel(systemValueShort, rsrqV)
                    when (rsrqLevel) {
                        SignalLevel.GOOD -> {
                            binding.qualityChip.setChipBackgroundColor(
                                resources.getColorStateList(
                                    R.color.rxlevel_green_color_fill,
                                    null
                                )
                            )
                            binding.qualityChip.text =
                                getString(R.string.value_good)
                        }
                        SignalLevel.WEAK -> {
                            binding.qualityChip.setChipBackgroundColor(
                                resources.getColorStateList(
                                    R.color.rxlevel_orange_color_fill,
                                    null
                                )
                            )
                            binding.qualityChip.text =
                                getString(R.string.value_weak)
                        }
                        SignalLevel.POOR -> {
                            binding.qualityChip.setChipBackgroundColor(
                                resources.getColorStateList(
                                    R.color.rxlevel_red_color_fill,
                                    null
                                )
                            )
                            binding.qualityChip.text =
                                getString(R.string.value_poor)
                        }
                        else -> {}
                    }
                }
                else -> {
                    // SNR/RSRQ N/A
                    binding.qualityText.text = String.format("%s dB", "N/A")
                    binding.qualityChip.setChipBackgroundColor(
                        resources.getColorStateList(
                            R.color.rxlevel_green_color_fill,
                            null
                        )
                    )
                    binding.qualityChip.text =
                        getString(R.string.value_good)
                }
            }
       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered before the view exists, and its onReceive writes through
        // binding, so it relies on the first broadcast arriving after onCreateView.
        val bm = LocalBroadcastManager.getInstance(requireContext())
        bm.registerReceiver(cellInfoReceiver, IntentFilter("com.acsoftware.signalstream.services.CellInfoUpdate"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MeasureTakeMeasurementBinding.inflate(inflater, container, false)

        // Number of this test among the stored measurements
        val model: MeasurementsViewModel by activityViewModels()
        val measureList = model.getMeasurements().value
        measureList?.let {
            // Numbers this test one past the stored count: with 2 stored rows the title reads
            // "Test 3: Running". A null list leaves the title from the layout.
            binding.titleText.text = String.format(Locale.US, "Test %d: Running", it.size + 1)
        }

        // Getting passed arguments
        val args: MeasureTakeMeasurementArgs by navArgs()
        // Read here rather than in onCreate, but before any stage builds a row, since the ping
        // stage starts only in onViewCreated.
        isWifi = args.wifi

        return binding.root
    }


    /**
     * The unregister pairs with onCreate, so the receiver keeps collecting samples while the view
     * is recreated and stops only when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        val bm = LocalBroadcastManager.getInstance(requireContext())
        bm.unregisterReceiver(cellInfoReceiver)
    }
}
