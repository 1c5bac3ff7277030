/*
 * Robolectric tests that drive MainActivity through the AppHost rule and check what the signal
 * screen shows. Each reading test gives the host a phone with a network type and a registered
 * cell, launches, and waits until one field holds its expected text before reading the rest. Later
 * phones are swapped in without relaunching, so the screen has to pick up new readings on its own.
 * The last two tests cover the tooltip dialogs and the strength bar, which is fed by local
 * cell-info broadcasts and read back by drawing it into a bitmap.
 */
package com.veldelio.signalstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldelio.signalstream.ui.SignalStrengthBar;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignalScreenTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * Readings reach the screen asynchronously, so this polls one field until it matches. The
     * assertions after it assume the other fields were filled by the same update.
     */
    private void showsAfterNextReading(int id, String expected) {
        AppHost.waitFor(() -> expected.equals(host.text(id)));
    }

    @Test
    public void readingsOfLteWcdmaAndGsmCellsReachTheScreen() {
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        host.launch();
        // The band is the field this test waits on; the other LTE fields are then read without
        // waiting.
        showsAfterNextReading(R.id.band_value, "3 (1815.0 MHz)");
        assertEquals("Veldelio Mobile", host.text(R.id.carrier_value));
        assertEquals("4G LTE", host.text(R.id.connection_value));
        assertEquals("-95 dBm", host.text(R.id.signalstrength_value));
        assertEquals("-11 dB", host.text(R.id.signalquality_rsrq_value));
        assertEquals("12.0 dB", host.text(R.id.signalquality_value));
        assertEquals("101-001", host.text(R.id.cellid_value));
        assertEquals("123", host.text(R.id.pci_value));
        assertEquals("244", host.text(R.id.mcc_value));
        assertEquals("05", host.text(R.id.mnc_value));
        assertEquals("4321", host.text(R.id.lac_value));

        // The displayed cell id keeps only the low 16 bits of the CID: 0x0ABC1234 gives 0x1234,
        // shown in decimal as "4660". UARFCN 10700 maps to band 1 at 10700 / 5 = 2140.0 MHz.
        host.givePhone(TelephonyManager.NETWORK_TYPE_UMTS, CellInfoWcdmaBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setMcc("244").setMnc("05").setLac(77)
                        .setCid(0x0ABC1234).setPsc(300).setUarfcn(10700).build())
                .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-90).build()).build());
        // The RSSI comes from the listener's signal strength rather than the cell info, and the
        // screen shows it in the RSRQ field as "-70 dB".
        host.phone().setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(
                CellSignalStrengthWcdmaBuilder.newBuilder().setRssi(-70).build())).build());
        // This waits on that RSSI field because it is the value the separate signal-strength
        // update supplies.
        showsAfterNextReading(R.id.signalquality_rsrq_value, "-70 dB");
        assertEquals("3G UMTS", host.text(R.id.connection_value));
        assertEquals("1 (2140.0 MHz)", host.text(R.id.band_value));
        assertEquals("-90 dBm", host.text(R.id.signalstrength_value));
        assertEquals(String.valueOf(0x1234), host.text(R.id.cellid_value));
        assertEquals("300", host.text(R.id.pci_value));

        // A LAC of -1 counts as missing and shows a dash. GSM has no PCI or PSC, so that field is
        // also a dash. The band field shows BSIC and ARFCN as "21 / 60".
        host.givePhone(TelephonyManager.NETWORK_TYPE_EDGE, CellInfoGsmBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("244").setMnc("05").setLac(-1)
                        .setCid(4660).setBsic(21).setArfcn(60).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).build()).build());
        showsAfterNextReading(R.id.connection_value, "2G EDGE");
        assertEquals("21 / 60", host.text(R.id.band_value));
        assertEquals("-75 dBm", host.text(R.id.signalstrength_value));
        assertEquals("-", host.text(R.id.lac_value));
        assertEquals("-", host.text(R.id.pci_value));
    }

    @Test
    public void listenerReadingsFillWhatTheCellInfoLacks() {
        // This cell carries only an EARFCN, so RSRP, RSRQ and SNR must come from the listener.
        // MCC, MNC and PCI stay as dashes. EARFCN 6300 lies in band 20: 791 + 0.1 × (6300 − 6150)
        // = 806.0 MHz.
        CellInfo bare = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setEarfcn(6300).build()).build();
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, bare);
        host.launch();
        host.phone().setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(-101).setRsrq(-14).setRssnr(7).build())).build());
        showsAfterNextReading(R.id.signalstrength_value, "-101 dBm");
        assertEquals("20 (806.0 MHz)", host.text(R.id.band_value));
        assertEquals("-14 dB", host.text(R.id.signalquality_rsrq_value));
        // The RSSNR of 7 is shown as a float, "7.0 dB".
        assertEquals("7.0 dB", host.text(R.id.signalquality_value));
        assertEquals("-", host.text(R.id.pci_value));
        assertEquals("-", host.text(R.id.mcc_value));
    }

    @Test
    public void theFiveTooltipsOpenAndTheirButtonsComeBackOnCancel() {
        host.launch();
        for (int id : new int[] {R.id.connection_tooltip_button, R.id.band_tooltip_button,
                R.id.signalstrength_tooltip_button, R.id.sinr_tooltip_button, R.id.rsrq_tooltip_button}) {
            // The button is looked up before the click so its enabled state can be checked while
            // its dialog is open and again after the dialog is cancelled.
            Button button = host.activity.findViewById(id);
            host.click(id);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(button.isEnabled());
            ShadowDialog.getLatestDialog().cancel();
            // Cancelling only queues the dialog's cancel handling, so the looper has to run before
            // the button is enabled again.
            AppHost.idle();
            assertTrue(button.isEnabled());
        }
    }

    /**
     * The action string and extra keys must match the receiver's exactly. A null argument leaves
     * its extra out entirely, which the screen treats as a missing value.
     */
    private void broadcast(String generation, Integer rsrp, Float snr) {
        Intent intent = new Intent("com.acsoftware.signalstream.services.CellInfoUpdate");
        intent.putExtra("systemValueShort", generation);
        if (rsrp != null) {
            // Without the cast, putExtra(String, Serializable) would be chosen for the boxed
            // value, and the value would not be stored as a plain int or float extra.
            intent.putExtra("RSRPValue", (int) rsrp);
        }
        if (snr != null) {
            intent.putExtra("SNRValue", (float) snr);
        }
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(intent);
        AppHost.idle();
    }

    /**
     * Draws the bar into a 100×8 bitmap and samples a pixel near its left end at mid-height. With
     * any level that pixel is fill colour; with no value it is the track colour.
     */
    private int barColor() {
        SignalStrengthBar bar = host.activity.findViewById(R.id.signalstrength_bar);
        Bitmap bitmap = Bitmap.createBitmap(100, 8, Bitmap.Config.ARGB_8888);
        // The bar is never laid out at this size inside the activity, so it needs explicit bounds
        // before it draws into the bitmap.
        bar.layout(0, 0, 100, 8);
        bar.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 4);
    }

    /**
     * Turns a colour resource into the ARGB int that getPixel returns, so the two can be compared
     * directly.
     */
    private int color(int id) {
        return ContextCompat.getColor(host.app, id);
    }

    @Test
    public void barLevelsFollowTheGenerationAndMissingValuesShowDash() {
        host.launch();
        // An RSRP of -70 on 4G is at or above the -80 limit, so the bar is green. An SNR of 35
        // still shows a dash, just as a missing SNR does.
        broadcast("4G", -70, 35f);
        assertEquals(color(R.color.rxlevel_green_color_fill), barColor());
        assertEquals("-", host.text(R.id.signalquality_value));
        // On 2G, -70 is below the -60 limit but not below -100, so the level is weak and the bar
        // is orange.
        broadcast("2G", -70, 4.5f);
        assertEquals(color(R.color.rxlevel_orange_color_fill), barColor());
        assertEquals("4.5 dB", host.text(R.id.signalquality_value));
        // On 3G, -120 is below -115, so the level is poor and the bar is red.
        broadcast("3G", -120, null);
        assertEquals(color(R.color.rxlevel_red_color_fill), barColor());
        assertEquals("-", host.text(R.id.signalquality_value));
        broadcast("4G", null, null);
        assertEquals("-", host.text(R.id.signalstrength_value));
        assertEquals(color(R.color.bar_track), barColor());
    }
}
