/*
 * Checks how MainActivity starts. It binds one service, opens on the signal screen, and its tabs
 * switch between the signal, measure and stream screens. A second test launches without granted
 * permissions and expects the request. It then grants them through onRequestPermissionsResult and
 * waits for a reading.
 */
package com.veldelio.signalstream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensOnSignalScreenWithMeasureAndStreamOneTapAway() {
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        MainActivity activity = host.launch();
        // Exactly one service connection is bound once the launch has run.
        assertEquals(1, shadowOf(host.app).getBoundServiceConnections().size());
        assertTrue(activity.findViewById(R.id.speedtest_button).isShown());
        assertNotNull(activity.findViewById(R.id.takeSignalMeasurement));
        // The measure button is already in the view tree but stays hidden until its tab is chosen.
        assertFalse(activity.findViewById(R.id.takeSignalMeasurement).isShown());

        host.click(R.id.tab_measure);
        assertTrue(activity.findViewById(R.id.takeSignalMeasurement).isShown());
        assertFalse(activity.findViewById(R.id.speedtest_button).isShown());

        host.click(R.id.tab_stream);
        assertTrue(activity.findViewById(R.id.stream1forward).isShown());
    }

    @Test
    public void asksForPermissionsWhenTheServiceLacksThemAndReadsOnceGranted() {
        host.launch();
        assertArrayEquals(AppHost.PERMISSIONS, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        // The phone is given permissions and a cell before the result is delivered, so the reading
        // that follows finds both.
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        // Three zeros are PERMISSION_GRANTED for each of the three permissions.
        host.activity.onRequestPermissionsResult(1, AppHost.PERMISSIONS, new int[] {0, 0, 0});
        AppHost.waitFor(() -> "Veldelio Mobile".equals(host.text(R.id.carrier_value)));
    }
}
