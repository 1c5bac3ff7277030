/*
 * Robolectric tests of the speed test's three stages: ping, download and upload, run against a
 * local server started before every test. A stage shows its result in its field, and the test ends
 * a transfer by pushing the clock past the runner's timeout. Wi-Fi decides whether a confirmation
 * dialog comes first. Further tests cover an unreachable server, closing the app mid-run, and
 * starting the test from a push message.
 */
package com.veldelio.signalstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.veldelio.signalstream.services.MyFirebaseMessagingService;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    @Rule
    public AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        SpeedTestServer.start();
    }

    /**
     * Throws NumberFormatException unless the text is a number followed by " Mbps", so it is only
     * called after a wait has seen that suffix.
     */
    private static float mbps(String text) {
        return Float.parseFloat(text.replace(" Mbps", ""));
    }

    /** Lets the transfer run for a while, then moves the clock past the runner's 10 s timeout. */
    private void transferThenTimeOut(int stageId) {
        // The first "Mbps" text shows the stage has started moving bytes. The real pause lets more
        // traffic flow before the clock jump ends the stage.
        AppHost.waitFor(() -> host.text(stageId).endsWith("Mbps"));
        AppHost.sleep(300);
        AppHost.advance(Duration.ofSeconds(11));
    }

    /** Runs a whole test from the stage after the ping and checks the speeds came from traffic. */
    private void finishSpeedTest() {
        AppHost.waitFor(() -> host.text(R.id.latency_value).endsWith(" ms"));
        transferThenTimeOut(R.id.download_value);
        // By the time this looks, the upload stage may already be reporting a speed, so either the
        // running text or a speed counts as started.
        AppHost.waitFor(() -> host.text(R.id.upload_value).equals(host.activity.getString(R.string.running))
                || host.text(R.id.upload_value).endsWith("Mbps"));
        assertTrue(mbps(host.text(R.id.download_value)) > 0);
        transferThenTimeOut(R.id.upload_value);
        // The button comes back only once the whole run has finished, so the final upload figure
        // is read after that.
        AppHost.waitFor(() -> host.activity.findViewById(R.id.speedtest_button).isEnabled());
        assertTrue(mbps(host.text(R.id.upload_value)) > 0);
    }

    @Test
    public void withWifiOffTheButtonRunsPingDownloadAndUpload() {
        // With Wi-Fi off the click starts the run directly; no dialog is expected before the
        // button is disabled.
        host.wifi(false);
        host.launch();
        host.click(R.id.speedtest_button);
        assertFalse(host.activity.findViewById(R.id.speedtest_button).isEnabled());
        finishSpeedTest();
    }

    @Test
    public void withWifiOnTheDialogCancelsOrRunsAnyway() {
        host.wifi(true);
        host.launch();
        host.click(R.id.speedtest_button);
        // Cancelling must leave everything as before: the button is enabled and the latency is
        // still a dash, so no stage has begun.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        AppHost.idle();
        assertTrue(host.activity.findViewById(R.id.speedtest_button).isEnabled());
        assertEquals("-", host.text(R.id.latency_value));

        host.click(R.id.speedtest_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.run_anyway_button).performClick();
        AppHost.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        finishSpeedTest();
    }

    @Test
    public void withTheServerDownThePingFailsAndTheButtonComesBack() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there.
        // A download URL on that port makes the run fail at the ping, and the download field then
        // stays a dash.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("signalstream.download.url", "http://127.0.0.1:" + closedPort + "/speedtest.bin");
        host.wifi(false);
        host.launch();
        host.click(R.id.speedtest_button);
        AppHost.waitFor(() -> host.text(R.id.latency_value).equals(host.activity.getString(R.string.failed)));
        assertTrue(host.activity.findViewById(R.id.speedtest_button).isEnabled());
        assertEquals("-", host.text(R.id.download_value));
    }

    @Test
    public void closingTheAppWhileTheTestRunsDoesNotCrashIt() {
        host.wifi(false);
        host.launch();
        host.click(R.id.speedtest_button);
        // The app closes while the first stage is still in flight, so its result arrives with no
        // screen to show it on.
        host.close();
        // The host fails the test if a stage's result, arriving now, throws.
        host.finishTransfers();
    }

    @Test
    public void aRunSpeedTestMessageStartsTheTestAndOneWithoutDataDoesNothing() {
        host.wifi(false);
        host.launch();
        // The service is created and called directly, so the test does not depend on a real
        // message delivery. A message whose data has no action must leave the button enabled.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        AppHost.idle();
        assertTrue(host.activity.findViewById(R.id.speedtest_button).isEnabled());

        Bundle data = new Bundle();
        // The "action" value "RunSpeedTest" is the one that starts a run, which disables the
        // button exactly as a tap would.
        data.putString("action", "RunSpeedTest");
        service.onMessageReceived(new RemoteMessage(data));
        AppHost.idle();
        assertFalse(host.activity.findViewById(R.id.speedtest_button).isEnabled());
        finishSpeedTest();
    }
}
