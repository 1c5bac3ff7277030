/*
 * Robolectric tests of the stream tab, with the Firestore instance queried by path to see which
 * documents exist. Each test first walks the stream pages to the top page. From there, starting a
 * stream stores it under this installation's id and shows a dashed nine-digit id; stopping or
 * leaving a joined stream returns to the top page with that id in the join field. The other tests
 * cover recreation, joining, dash insertion, closing mid-lookup, and which readings and speed
 * results are stored while a stream runs.
 */
package com.veldelio.signalstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class StreamTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * The controller of the stream tab's own navigation host, whose current destination tells
     * which stream page is shown.
     */
    private NavController nav() {
        return Navigation.findNavController(host.activity, R.id.stream_nav_host);
    }

    private int at() {
        return nav().getCurrentDestination().getId();
    }

    private void launchToTop() {
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        host.launch();
        host.click(R.id.tab_stream);
        // The arrows go both forward and back between pages before the final one reaches the top
        // page.
        for (int arrow : new int[] {R.id.stream1forward, R.id.stream2back, R.id.stream1forward, R.id.stream2forward,
                R.id.stream3back, R.id.stream2forward, R.id.stream3forward}) {
            host.click(arrow);
        }
        assertEquals(R.id.streamTop, at());
    }

    /**
     * Returns the documents at a collection path, keyed by document id, each with its field map.
     */
    private static Map<String, Map<String, Object>> stored(String path) {
        return FirebaseFirestore.getInstance().documents(path);
    }

    private String startStream() throws Exception {
        host.click(R.id.startstream_button);
        String id = host.text(R.id.create_signalstream_id);
        // A started stream's id is three groups of three digits joined by dashes, such as
        // 314-159-265.
        assertTrue(id.matches("\\d{3}-\\d{3}-\\d{3}"));
        return id;
    }

    /**
     * Appends one character at a time so the field's input handling sees each keystroke as typing
     * would. A single setText would arrive as one change and add no dashes.
     */
    private void type(String digits) {
        Editable field = ((EditText) host.activity.findViewById(R.id.joinsignalstream_id)).getText();
        for (char c : digits.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    @Test
    public void startStoresTheStreamUnderThisInstallationAndStopReturnsWithTheId() throws Exception {
        launchToTop();
        String id = startStream();
        // The installation id is the key of this device's document. getResult assumes the id task
        // has already completed.
        String device = FirebaseInstallations.getInstance().getId().getResult();
        assertTrue(stored("streams").containsKey(id));
        assertTrue(stored("streams/" + id + "/devices").containsKey(device));
        // Exactly one token document must exist under the device.
        assertEquals(1, stored("streams/" + id + "/devices/" + device + "/token").size());

        // Tapping the shown id copies it to the clipboard and shows a toast confirming the copy.
        host.click(R.id.create_signalstream_id);
        ClipboardManager clipboard = host.app.getSystemService(ClipboardManager.class);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("SignalStream ID copied to clipboard", ShadowToast.getTextOfLatestToast());

        host.click(R.id.create_stopstream_button);
        assertEquals(R.id.streamTop, at());
        assertEquals(id, host.text(R.id.joinsignalstream_id));
    }

    @Test
    public void aRecreatedStartScreenKeepsTheRunningStreamsId() throws Exception {
        launchToTop();
        String id = startStream();
        int streams = stored("streams").size();
        // Recreating destroys the activity, so host.activity must be pointed at the new one before
        // its views are read. An unchanged stream count shows the new screen reuses the running
        // stream instead of starting a second one.
        host.controller.recreate();
        host.activity = host.controller.get();
        AppHost.idle();
        assertEquals(id, host.text(R.id.create_signalstream_id));
        assertEquals(streams, stored("streams").size());
    }

    @Test
    public void joinOpensAKnownStreamToastsAnUnknownOneAndIgnoresAnEmptyId() {
        // The known stream is stored before launch, so the join can find it.
        FirebaseFirestore.getInstance().collection("streams").document("314-159-265").set(new HashMap<>());
        launchToTop();
        // With the field empty, the click neither navigates nor toasts.
        host.click(R.id.joinstream_button);
        assertEquals(R.id.streamTop, at());
        assertEquals(null, ShadowToast.getLatestToast());

        type("999999999");
        // Typing nine digits yields the dashed form "999-999-999".
        assertEquals("999-999-999", host.text(R.id.joinsignalstream_id));
        host.click(R.id.joinstream_button);
        assertEquals("SignalStream not found!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.streamTop, at());

        ((EditText) host.activity.findViewById(R.id.joinsignalstream_id)).setText("");
        type("314159265");
        host.click(R.id.joinstream_button);
        assertEquals(R.id.streamJoinStream, at());
        assertEquals("314-159-265", host.text(R.id.join_signalstream_id));
        host.click(R.id.join_stopstream_button);
        assertEquals(R.id.streamTop, at());
        assertEquals("314-159-265", host.text(R.id.joinsignalstream_id));
    }

    @Test
    public void closingTheAppWhileAJoinIsLookedUpDoesNotCrashIt() {
        launchToTop();
        type("999999999");
        // performClick is called directly instead of host.click, so nothing waits for the lookup
        // before the app closes.
        host.activity.findViewById(R.id.joinstream_button).performClick();
        host.close();
    }

    @Test
    public void dashesAreInsertedWhileTypingButNotWhenDeleting() {
        launchToTop();
        // A dash is added whenever the text reaches length 3 or 7. "123" becomes "123-". After the
        // dash is deleted, typing "4567" grows the text to "1234567", and only the length-7 dash
        // is appended.
        type("123");
        assertEquals("123-", host.text(R.id.joinsignalstream_id));
        Editable field = ((EditText) host.activity.findViewById(R.id.joinsignalstream_id)).getText();
        field.delete(3, 4);
        assertEquals("123", field.toString());
        type("4567");
        assertEquals("1234567-", field.toString());
    }

    @Test
    public void readingsAndSpeedResultsAreStoredWhileTheStreamRunsAndNotAfter() throws Exception {
        // Wi-Fi off lets the speed test run without the confirmation dialog.
        SpeedTestServer.start();
        host.wifi(false);
        launchToTop();
        String id = startStream();
        String device = "streams/" + id + "/devices/" + FirebaseInstallations.getInstance().getId().getResult() + "/";
        // The readings stored for the LTE cell match what the signal screen shows for it: -95 and
        // "4G LTE".
        AppHost.waitFor(() -> !stored(device + "data").isEmpty());
        Map<String, Object> reading = stored(device + "data").values().iterator().next();
        assertEquals(-95, reading.get("RSRP"));
        assertEquals("4G LTE", reading.get("connection"));

        host.click(R.id.tab_signal);
        host.click(R.id.speedtest_button);
        // The ping, download and upload results each go under their own collection below the
        // device. Waiting for the upload result means all three have been stored.
        AppHost.runSpeedTestUntil(() -> !stored(device + "uploadTP").isEmpty());
        assertEquals(false, stored(device + "ping").values().iterator().next().get("error"));
        assertEquals("OK", stored(device + "downloadTP").values().iterator().next().get("errorCode"));

        host.click(R.id.tab_stream);
        host.click(R.id.create_stopstream_button);
        // After stopping, the reading count is taken, and after 1.5 s of real time plus a looper
        // run it must not have grown. The stream document itself is kept.
        int readings = stored(device + "data").size();
        AppHost.sleep(1500);
        AppHost.idle();
        assertEquals(readings, stored(device + "data").size());
        assertFalse(stored("streams").isEmpty());
    }
}
