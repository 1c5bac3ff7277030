/*
 * Drives a signal-information screen from two local broadcasts: one carries cell readings that
 * fill labels and signal bars, the other can start a speed test remotely. The speed test is a
 * chain in which each runner's success callback starts the next (ping, then download, then
 * upload), and any failure callback stops the chain and re-enables the button. The latest cell
 * Bundle and measured results are kept in fields so that askQuestion can forward them to
 * AskActivity. Cell samples and test results go to Firestore only while the activity-scoped
 * StreamViewModel reports streaming, keyed by its display name and the device's installation id.
 */
package app.signalinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;
import com.veldelio.signalstream.MainActivity;
import com.veldelio.signalstream.R;
import com.veldelio.signalstream.askquestion.AskActivity;
import com.veldelio.signalstream.speedtest.DownloadTestRunner;
import com.veldelio.signalstream.speedtest.PingTestRunner;
import com.veldelio.signalstream.speedtest.SpeedTestCallback;
import com.veldelio.signalstream.speedtest.UploadTestRunner;
import com.veldelio.signalstream.ui.SignalStrengthBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.signal.WifiStatus;
import stream.StreamViewModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows cell details pushed by local broadcast and runs a chained ping, then download, then upload
 * test. While the activity-scoped StreamViewModel reports isStreaming, each cell sample and test
 * result is also written to Firestore under streams/<display name>/devices/<installation id>.
 */
public class SignalInfoFragment extends Fragment {

    /**
     * Custom bars; their thresholds are set in onCreateView for SINR and RSRQ, and per generation
     * in the cell receiver for signal strength.
     */
    private SignalStrengthBar signalStrengthBar, rsrqBar, sinrBar;

    /**
     * Label views. They stay null until onCreateView runs, but the receivers are registered
     * earlier in onCreate, so the cell receiver null-checks every one.
     */
    private TextView carrier, connection, band, signalStrengthValue, uploadValue,
            downloadValue, latencyValue, sinrValue, rsrqValue, cellIdValue, pci, mcc, lac, mnc;

    /**
     * Kept as a field because the chained test callbacks and the Wi-Fi dialog re-enable it. While
     * a test runs it is disabled and dimmed to alpha 0.5.
     */
    private Button speedTestButton;

    // Integer.MAX_VALUE marks a value that has not been measured yet
    private long latency = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE widened to float is 2.14748365E9, and the later check against
     * Integer.MAX_VALUE widens the int the same way, so the sentinel still matches exactly.
     */
    private float uploadSpeed = Integer.MAX_VALUE;
    private float downloadSpeed = Integer.MAX_VALUE;

    /**
     * The full extras of the most recent cell broadcast, passed unchanged to AskActivity under
     * "cellinfo". It stays null until the first broadcast arrives.
     */
    private Bundle cellInfoExtras;


    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives each view instance. It
     * updates the UI and, when streaming, uploads one Firestore record for every broadcast.
     */
    private final BroadcastReceiver cellInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cellInfoExtras = intent.getExtras();

            // A missing string extra gives null. For plain TextViews, setText(null) shows empty
            // text.
            String carrierValue = intent.getStringExtra("carrierValue");
            String systemValue = intent.getStringExtra("systemValue");
            String systemShort = intent.getStringExtra("systemValueShort");
            String bandValue = intent.getStringExtra("bandValue");
            String cellIDValue = intent.getStringExtra("cellIDValue");
            String PSCValue = intent.getStringExtra("PSCValue");
            String MCCValue = intent.getStringExtra("MCCValue");
            String MNCValue = intent.getStringExtra("MNCValue");
            String LACValue = intent.getStringExtra("LACValue");

            // Missing numeric extras fall back to the Integer.MAX_VALUE sentinel, and the display
            // code below turns that into "-".
            int RSRPValue = intent.getIntExtra("RSRPValue", Integer.MAX_VALUE);
            int RSRQValue = intent.getIntExtra("RSRQValue", Integer.MAX_VALUE);
            // The float default is the same sentinel widened to float, so the comparison with
            // Integer.MAX_VALUE further down still detects a missing value.
            float SNRValue = intent.getFloatExtra("SNRValue", Integer.MAX_VALUE);

            if (carrier != null) {
                carrier.setText(carrierValue);
            }

            if (connection != null) {
                // This runs before the null default below, so a missing short system name is
                // formatted here as the text "null".
                connection.setText(String.format("%s %s", systemShort, systemValue));
            }

            if (band != null) {
                band.setText(bandValue);
            }

            // The default is needed because switching on a null String throws a
            // NullPointerException. It also sets the "connection" value stored in Firestore, which
            // is built after this point.
            if (systemShort == null) {
                systemShort = "2G";
            }

            // Only "2G", "3G" and "4G" reach a case. Any other short name, for example "5G",
            // leaves the signal bar's thresholds and value as they were from the previous
            // broadcast.
            switch (systemShort) {
                case "2G":
                    if (signalStrengthBar != null) {
                        signalStrengthBar.setLevel1(-60);
                        signalStrengthBar.setLevel2(-100);
                        signalStrengthBar.setCurrentValue(RSRPValue);
                    }
                    break;
                // 3G and 4G share the wider thresholds -80/-115, compared with -60/-100 for 2G. In
                // both cases level1 is the higher threshold, as with the SINR and RSRQ bars.
                case "3G":
                case "4G":
                    if (signalStrengthBar != null) {
                        signalStrengthBar.setLevel1(-80);
                        signalStrengthBar.setLevel2(-115);
                        signalStrengthBar.setCurrentValue(RSRPValue);
                    }
                    break;
            }

            // The bar above still receives the sentinel. Only the text shows "-" when no RSRP was
            // sent.
            if (signalStrengthValue != null) {
                if (RSRPValue != Integer.MAX_VALUE) {
                    signalStrengthValue.setText(String.format(Locale.US, "%d dBm", RSRPValue));
                } else {
                    signalStrengthValue.setText("-");
                }
            }

            if (sinrBar != null) {
                sinrBar.setCurrentValue(SNRValue);
            }
            if (sinrValue != null) {
                // Values of 30 or more, the SINR bar's maximum, are shown as "-". For example,
                // 31.2 shows "-" and 12.34 shows "12.3 dB". The bar above is still given the raw
                // value.
                if ((SNRValue != Integer.MAX_VALUE) && SNRValue < 30) {
                    sinrValue.setText(String.format(Locale.US, "%.1f dB", SNRValue));
                } else {
                    sinrValue.setText("-");
                }
            }

            if (rsrqBar != null) {
                rsrqBar.setCurrentValue(RSRQValue);
            }
            if (rsrqValue != null) {
                if (RSRQValue != Integer.MAX_VALUE) {
                    rsrqValue.setText(String.format(Locale.US, "%d dB", RSRQValue));
                } else {
                    rsrqValue.setText("-");
                }
            }

            if (cellIdValue != null) {
                cellIdValue.setText(cellIDValue);
            }

            if (pci != null) {
                pci.setText(PSCValue);
            }

            if (mcc != null) {
                mcc.setText(MCCValue);
            }

            if (lac != null) {
                lac.setText(LACValue);
            }

            if (mnc != null) {
                mnc.setText(MNCValue);
            }

            // The model is scoped to the activity, so isStreaming reflects state shared with the
            // rest of the activity. Cell samples are uploaded only while it is true.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ViewModelProvider modelProvider = new ViewModelProvider(activity);
                StreamViewModel viewModel = modelProvider.get(StreamViewModel.class);
                // This check runs on every broadcast, so turning streaming on or off takes effect
                // with the next sample and needs no re-registration.
                if (viewModel.isStreaming()) {
                    // Raw values, sentinels included, are stored as they are. A missing RSRP is
                    // written as 2147483647, not omitted.
                    Map<String, Object> data = new HashMap<>();
                    data.put("timestamp", new Date());
                    data.put("carrier", carrierValue);
                    data.put("connection", String.format("%s %s", systemShort, systemValue));
                    data.put("band", bandValue);
                    data.put("RSRP", RSRPValue);
                    data.put("RSRQ", RSRQValue);
                    data.put("SNR", SNRValue);
                    data.put("cellID", cellIDValue);
                    data.put("PSC", PSCValue);
                    data.put("MCC", MCCValue);
                    data.put("MNC", MNCValue);
                    data.put("LAC", LACValue);


                    // The installation id is fetched asynchronously. Only a success listener is
                    // attached, so if the id lookup fails, nothing is written for this sample.
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    FirebaseInstallations.getInstance().getId()
                            .addOnSuccessListener(deviceId -> saveData(db, viewModel, data, deviceId));
                }
            }
        }
    };

    /**
     * Appends one auto-id document to streams/<display name>/devices/<deviceId>/data.
     * getDisplayName is read when the id arrives, not when the sample was received.
     */
    private static void saveData(FirebaseFirestore db, StreamViewModel viewModel, Map<String, Object> data, String deviceId) {
        db.collection("streams").document(viewModel.getDisplayName())
                .collection("devices").document(deviceId)
                .collection("data").add(data);
    }

    /**
     * The dialog is ignored. It exists only to fit the OnCancelListener signature.
     */
    private static void enableButtonOnCancel(Button button, DialogInterface dialog) {
        button.setEnabled(true);
    }

    /**
     * The button stays disabled while its tooltip is open, so repeated taps cannot stack dialogs.
     * Cancelling the dialog (back press or an outside tap) re-enables it.
     */
    private void showConnectionTooltip(Button button, LayoutInflater inflater, View view) {
        button.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Inflated with a null parent because the AlertDialog owns the view once setView is
            // called.
            View popUpView = inflater.inflate(R.layout.tooltip_connection_type, null);
            builder.setView(popUpView);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the tooltip layout's own shape show instead
                // of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnCancelListener(dialog1 -> enableButtonOnCancel(button, dialog1));
            dialog.show();
        }
    }

    /**
     * Builds the AskActivity intent from whatever has been measured so far. Values still at the
     * sentinel are left out, so the receiver sees a missing extra rather than 2147483647.
     */
    private void askQuestion(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent askIntent = new Intent(activity, AskActivity.class);
            if (cellInfoExtras != null) {
                askIntent.putExtra("cellinfo", cellInfoExtras);
            }
            if (latency != Integer.MAX_VALUE) {
                askIntent.putExtra("latency", latency);
            }
            if (uploadSpeed != Integer.MAX_VALUE) {
                askIntent.putExtra("uploadTP", uploadSpeed);
            }
            if (downloadSpeed != Integer.MAX_VALUE) {
                askIntent.putExtra("downloadTP", downloadSpeed);
            }
            // Stays "EMPTY" when there is no TelephonyManager, when getAllCellInfo returns null,
            // or when the permission check throws.
            String debug = "EMPTY";
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getAllCellInfo needs location permission and throws SecurityException without
                // it. The exception is caught so that the question screen still opens.
                try {
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    if (cellInfoList != null) {
                        debug = cellInfoList.toString();
                    }
                } catch (SecurityException e) {
                    Log.e("SignalStream", "Missing permissions!");
                }
            }
            askIntent.putExtra("debug", debug);
            activity.startActivity(askIntent);
        }
    }

    /**
     * Click adapter so the button and the remote-trigger receiver share startSpeedTest.
     */
    private void onSpeedTestClick(View view) {
        startSpeedTest();
    }

    private static void enableBandButtonOnCancel(Button button, DialogInterface dialog) {
        button.setEnabled(true);
    }

    /**
     * Same pattern as the connection tooltip: disable the button, show a transparent dialog, and
     * re-enable the button only on cancel.
     */
    private void showBandTooltip(Button button, LayoutInflater inflater, View view) {
        button.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = inflater.inflate(R.layout.tooltip_band, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnCancelListener(dialog1 -> enableBandButtonOnCancel(button, dialog1));
            dialog.show();
        }
    }

    private static void enableSignalButtonOnCancel(Button button, DialogInterface dialog) {
        button.setEnabled(true);
    }

    /**
     * Same disable-and-re-enable-on-cancel pattern, using the signal strength tooltip layout.
     */
    private void showSignalStrengthTooltip(Button button, LayoutInflater inflater, View view) {
        button.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = inflater.inflate(R.layout.tooltip_signal_strength, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnCancelListener(dialog1 -> enableSignalButtonOnCancel(button, dialog1));
            dialog.show();
        }
    }

    private static void enableSinrButtonOnCancel(Button button, DialogInterface dialog) {
        button.setEnabled(true);
    }

    /**
     * Same disable-and-re-enable-on-cancel pattern, using the SINR tooltip layout.
     */
    private void showSinrTooltip(Button button, LayoutInflater inflater, View view) {
        button.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = inflater.inflate(R.layout.tooltip_sinr, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnCancelListener(dialog1 -> enableSinrButtonOnCancel(button, dialog1));
            dialog.show();
        }
    }

    private static void enableRsrqButtonOnCancel(Button button, DialogInterface dialog) {
        button.setEnabled(true);
    }

    /**
     * Same disable-and-re-enable-on-cancel pattern, using the RSRQ tooltip layout.
     */
    private void showRsrqTooltip(Button button, LayoutInflater inflater, View view) {
        button.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = inflater.inflate(R.layout.tooltip_rsrq, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnCancelListener(dialog1 -> enableRsrqButtonOnCancel(button, dialog1));
            dialog.show();
        }
    }

    /**
     * cancel() rather than dismiss(), so the dialog's OnCancelListener runs and
     * enableSpeedTestButton restores the speed test button.
     */
    private static void cancelDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * dismiss() does not fire the OnCancelListener, so the speed test button stays disabled and
     * dimmed while the chained test runs.
     */
    private void runAnyway(AlertDialog dialog, View v) {
        dialog.dismiss();
        runPingTest();
    }

    /**
     * Reverses the disabling and dimming done at the start of startSpeedTest when the Wi-Fi
     * warning is cancelled.
     */
    private void enableSpeedTestButton(DialogInterface dialog) {
        speedTestButton.setEnabled(true);
        speedTestButton.setAlpha(1.0f);
    }

    /**
     * Lets a broadcast start the same test as the button. Intents whose "action" extra is anything
     * other than "RunSpeedTest", or is missing, are ignored.
     */
    private final BroadcastReceiver runSpeedTestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if ("RunSpeedTest".equals(action)) {
                startSpeedTest();
            }
        }
    };

    /**
     * Appends one result document to streams/<streamId>/devices/<deviceId>/<fieldName>, where
     * fieldName is "ping", "downloadTP" or "uploadTP".
     */
    private static void saveResult(FirebaseFirestore db, String streamId, String fieldName, Map<String, Object> messageMap, String deviceId) {
        db.collection("streams").document(streamId)
                .collection("devices").document(deviceId)
                .collection(fieldName).add(messageMap);
    }

    /**
     * Second step of the chain, started only from the ping runner's success callback. On success
     * it starts runUploadTest; on failure the chain ends here.
     */
    private void runDownloadTest() {
        DownloadTestRunner runner = new DownloadTestRunner(new SpeedTestCallback() {
            @Override
            public void reportDownloadSpeed(float downloadSpeedTp) {
                // The measured value is stored only when the label exists, so askQuestion forwards
                // only results that were also shown.
                if (downloadValue != null) {
                    downloadValue.setText(String.format(Locale.US, "%.1f Mbps", downloadSpeedTp));
                    downloadSpeed = downloadSpeedTp;
                }
                if (uploadValue != null) {
                    uploadValue.setText(R.string.running);
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ViewModelProvider modelProvider = new ViewModelProvider(activity);
                    StreamViewModel viewModel = modelProvider.get(StreamViewModel.class);
                    if (viewModel.isStreaming()) {
                        // A successful result is recorded with error false and errorCode "OK".
                        reportResult(false, "OK", downloadSpeedTp, viewModel.getDisplayName(), "downloadTP");
                    }
                }
                // Runs after the UI update and the Firestore report, so the upload label already
                // reads "running" when the next test starts.
                runUploadTest();
            }

            // Shows and stores the value without advancing the chain or reporting to Firestore.
            @Override
            public void reportUploadSpeed(float downloadSpeedTp) {
                if (downloadValue != null) {
                    downloadValue.setText(String.format(Locale.US, "%.1f Mbps", downloadSpeedTp));
                    downloadSpeed = downloadSpeedTp;
                }
            }

            // The failure path: it shows the status, records it with value 0, marks the label
            // failed and re-enables the button, so the upload test never starts.
            @Override
            public void reportStatus(String status) {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    Toast.makeText(activity, status, Toast.LENGTH_SHORT).show();
                }
                if (activity != null) {
                    ViewModelProvider modelProvider = new ViewModelProvider(activity);
                    StreamViewModel viewModel = modelProvider.get(StreamViewModel.class);
                    if (viewModel.isStreaming()) {
                        reportResult(true, status, 0, viewModel.getDisplayName(), "downloadTP");
                    }
                }
                if (downloadValue != null) {
                    downloadValue.setText(R.string.failed);
                }
                // This is only reached on failure. On success the button stays disabled until the
                // upload step finishes.
                speedTestButton.setEnabled(true);
                speedTestButton.setAlpha(1.0f);
            }
        });

        runner.runDownloadTest();
    }

    /**
     * First step of the chain. It resets the download and upload labels to a dash before measuring
     * so that results from an earlier run are not shown as current.
     */
    private void runPingTest() {
        if (latencyValue != null) {
            latencyValue.setText(getString(R.string.running));
        }
        if (downloadValue != null) {
            downloadValue.setText(R.string.dash_value);
        }
        if (uploadValue != null) {
            uploadValue.setText(R.string.dash_value);
        }

        // This runner's reportDownloadSpeed callback carries the latency in milliseconds, not a
        // throughput.
        PingTestRunner runner = new PingTestRunner(new SpeedTestCallback() {
            @Override
            public void reportDownloadSpeed(float latencyMs) {
                if (latencyValue != null) {
                    // Math.round on a float gives an int. For example, 23.6 ms becomes 24 and is
                    // shown as "24 ms". The stored latency is rounded in the same way, but
                    // Firestore gets the unrounded float.
                    latencyValue.setText(String.format(Locale.US, "%d ms", Math.round(latencyMs)));
                    latency = Math.round(latencyMs);
                }
                if (downloadValue != null) {
                    downloadValue.setText(R.string.running);
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ViewModelProvider modelProvider = new ViewModelProvider(activity);
                    StreamViewModel viewModel = modelProvider.get(StreamViewModel.class);
                    if (viewModel.isStreaming()) {
                        reportResult(false, "OK", latencyMs, viewModel.getDisplayName(), "ping");
                    }
                }
                // Starts the download step only after the ping succeeds. A ping failure goes to
                // reportStatus, which ends the chain.
                runDownloadTest();
            }

            // The ping runner's upload callback does nothing.
            @Override
            public void reportUploadSpeed(float uploadSpeedTp) {

            }

            // On ping failure, both later steps are skipped: the download and upload labels keep
            // the dash set at the start of runPingTest.
            @Override
            public void reportStatus(String status) {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    Toast.makeText(activity, status, Toast.LENGTH_SHORT).show();
                }
                if (activity != null) {
                    ViewModelProvider modelProvider = new ViewModelProvider(activity);
                    StreamViewModel viewModel = modelProvider.get(StreamViewModel.class);
                    if (viewModel.isStreaming()) {
                        reportResult(true, status, 0, viewModel.getDisplayName(), "ping");
                    }
                }
                if (latencyValue != null) {
                    latencyValue.setText(R.string.failed);
                }
                speedTestButton.setEnabled(true);
                speedTestButton.setAlpha(1.0f);
            }
        });

        runner.runPingTest();
    }

    /**
     * Disables and dims the button first, so a second tap or remote trigger cannot start a
     * parallel chain while the Wi-Fi dialog is open.
     */
    private void startSpeedTest() {
        speedTestButton.setAlpha(0.5f);
        speedTestButton.setEnabled(false);
        Activity context = getActivity();
        if (context instanceof MainActivity) {
            // With Wi-Fi not off, the test would likely measure the Wi-Fi link instead of the
            // cellular one, so the user must confirm through the dialog first.
            if (!WifiStatus.Companion.isWifiOff(context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View popUpView = context.getLayoutInflater().inflate(R.layout.dialog_wifi_on, null);
                builder.setView(popUpView);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                // Cancel goes through dialog.cancel, which fires the cancel listener below and
                // re-enables the button.
                popUpView.findViewById(R.id.cancel_button).setOnClickListener(v -> cancelDialog(dialog, v));
                // Run anyway dismisses without cancelling, so the button stays disabled for the
                // test.
                popUpView.findViewById(R.id.run_anyway_button).setOnClickListener(v -> runAnyway(dialog, v));
                dialog.setOnCancelListener(dialog1 -> enableSpeedTestButton(dialog1));
                dialog.show();
            } else {
                // With Wi-Fi off, the chain starts right away and no dialog is shown.
                runPingTest();
            }
        } else {
            Log.e("SignalStream", "Could not run ping speedtest!");
        }
    }

    /**
     * Last step of the chain. Both its success and failure callbacks re-enable the speed test
     * button, which closes the run started in startSpeedTest.
     */
    private void runUploadTest() {
        UploadTestRunner runner = new UploadTestRunner(new SpeedTestCallback() {
            // For this runner, reportDownloadSpeed delivers the final upload throughput. It
            // reports to Firestore before updating the label.
            @Override
            public void reportDownloadSpeed(float uploadSpeedTp) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ViewModelProvider modelProvider = new ViewModelProvider(activity);
                    StreamViewModel viewModel = modelProvider.get(StreamViewModel.class);
                    if (viewModel.isStreaming()) {
                        reportResult(false, "OK", uploadSpeedTp, viewModel.getDisplayName(), "uploadTP");
                    }
                }
                if (uploadValue != null) {
                    uploadValue.setText(String.format(Locale.US, "%.1f Mbps", uploadSpeedTp));
                    uploadSpeed = uploadSpeedTp;
                }
                // The only success path that re-enables the button, since ping and download
                // success hand off to the next step instead.
                speedTestButton.setEnabled(true);
                speedTestButton.setAlpha(1.0f);
            }

            // Updates the label and stored value only. It neither reports to Firestore nor
            // re-enables the button.
            @Override
            public void reportUploadSpeed(float uploadSpeedTp) {
                if (uploadValue != null) {
                    uploadValue.setText(String.format(Locale.US, "%.1f Mbps", uploadSpeedTp));
                    uploadSpeed = uploadSpeedTp;
                }
            }

            // Upload failure leaves the ping and download results on screen and in their fields.
            // Only the upload label shows failed.
            @Override
            public void reportStatus(String status) {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    Toast.makeText(activity, status, Toast.LENGTH_SHORT).show();
                }
                if (activity != null) {
                    ViewModelProvider modelProvider = new ViewModelProvider(activity);
                    StreamViewModel viewModel = modelProvider.get(StreamViewModel.class);
                    if (viewModel.isStreaming()) {
                        reportResult(true, status, 0, viewModel.getDisplayName(), "uploadTP");
                    }
                }
                if (uploadValue != null) {
                    uploadValue.setText(R.string.failed);
                }
                speedTestButton.setEnabled(true);
                speedTestButton.setAlpha(1.0f);
            }
        });

        runner.runUploadTest();
    }

    /**
     * Shared by all three test steps. Failures are stored with error true, the runner's status
     * text as errorCode, and value 0, so a failure record is recognised by the error flag, not by
     * the value.
     */
    private void reportResult(boolean error, String errorCode, float value, String streamId, String fieldName) {
        Map<String, Object> data = new HashMap<>();
        data.put("timestamp", new Date());
        data.put("error", error);
        data.put("errorCode", errorCode);
        data.put("value", value);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // As with cell samples, the write happens only after the installation id resolves. If the
        // lookup fails, nothing is saved.
        FirebaseInstallations.getInstance().getId()
                .addOnSuccessListener(deviceId -> saveResult(db, streamId, fieldName, data, deviceId));
    }

    /**
     * Receivers are registered here rather than in onCreateView, so they exist for the whole
     * fragment lifetime, including before any view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        if (context != null) {
            // Cell updates arrive through LocalBroadcastManager, so only senders in the same
            // process reach this receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(cellInfoReceiver, new IntentFilter("com.acsoftware.signalstream.services.CellInfoUpdate"));
            LocalBroadcastManager.getInstance(context).registerReceiver(runSpeedTestReceiver, new IntentFilter("com.acsoftware.signalstream.FirebaseMessageReceived"));
        }
    }

    /**
     * Binds every view field and sets fixed bar ranges. A broadcast received before this runs
     * finds null views and updates only the Firestore record.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_signal_info, container, false);
        carrier = root.findViewById(R.id.carrier_value);
        connection = root.findViewById(R.id.connection_value);
        band = root.findViewById(R.id.band_value);
        signalStrengthBar = root.findViewById(R.id.signalstrength_bar);
        signalStrengthValue = root.findViewById(R.id.signalstrength_value);
        rsrqBar = root.findViewById(R.id.signalquality_rsrq_bar);
        rsrqValue = root.findViewById(R.id.signalquality_rsrq_value);
        sinrBar = root.findViewById(R.id.signalquality_bar);
        sinrValue = root.findViewById(R.id.signalquality_value);
        uploadValue = root.findViewById(R.id.upload_value);
        downloadValue = root.findViewById(R.id.download_value);
        latencyValue = root.findViewById(R.id.latency_value);
        cellIdValue = root.findViewById(R.id.cellid_value);
        pci = root.findViewById(R.id.pci_value);
        mcc = root.findViewById(R.id.mcc_value);
        lac = root.findViewById(R.id.lac_value);
        mnc = root.findViewById(R.id.mnc_value);

        Button networkTypeBtnTooltip = root.findViewById(R.id.connection_tooltip_button);
        networkTypeBtnTooltip.setOnClickListener(v -> showConnectionTooltip(networkTypeBtnTooltip, inflater, v));

        Button bandTooltipButton = root.findViewById(R.id.band_tooltip_button);
        bandTooltipButton.setOnClickListener(v -> showBandTooltip(bandTooltipButton, inflater, v));

        Button signalStrengthTooltipButton = root.findViewById(R.id.signalstrength_tooltip_button);
        signalStrengthTooltipButton.setOnClickListener(v -> showSignalStrengthTooltip(signalStrengthTooltipButton, inflater, v));

        Button sinrTooltipButton = root.findViewById(R.id.sinr_tooltip_button);
        sinrTooltipButton.setOnClickListener(v -> showSinrTooltip(sinrTooltipButton, inflater, v));

        Button rsrqTooltipButton = root.findViewById(R.id.rsrq_tooltip_button);
        rsrqTooltipButton.setOnClickListener(v -> showRsrqTooltip(rsrqTooltipButton, inflater, v));

        Button askQuestionBtn = root.findViewById(R.id.ask_button);
        askQuestionBtn.setOnClickListener(this::askQuestion);

        // SINR range is -10..30 dB with thresholds 5 and 0. The 30 dB maximum matches the cutoff
        // at which the receiver shows "-".
        if (sinrBar != null) {
            sinrBar.setMinValue(-10);
            sinrBar.setMaxValue(30);
            sinrBar.setLevel1(5);
            sinrBar.setLevel2(0);
        }
        // RSRQ range is -25..0 dB with thresholds -13 and -17, the higher threshold again set as
        // level1.
        if (rsrqBar != null) {
            rsrqBar.setMinValue(-25);
            rsrqBar.setMaxValue(0);
            rsrqBar.setLevel1(-13);
            rsrqBar.setLevel2(-17);
        }

        // Assigned last. The chained test callbacks and the remote-trigger receiver use it without
        // a null check.
        speedTestButton = root.findViewById(R.id.speedtest_button);
        speedTestButton.setOnClickListener(this::onSpeedTestClick);

        return root;
    }

    /**
     * Unregisters in onDestroy, matching the registration in onCreate, so no receiver outlives the
     * fragment. If getContext is null, nothing is unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(cellInfoReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(runSpeedTestReceiver);
        }
    }
}
