/*
 * A runnable entry point rather than a check: it starts the local speed-test server, launches on
 * an LTE phone, waits for the first reading, then saves the whole window as a PNG and prints every
 * visible text.
 */
package com.veldelio.signalstream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.SpeedTestServer;

/**
 * The start: Robolectric, the host, launches MainActivity on a phone with a registered LTE cell,
 * with the speed-test stand-in running, then writes target/signalstream-start.png and prints the
 * texts the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignalStreamLauncher {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        SpeedTestServer.start();
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        MainActivity activity = host.launch();
        // The carrier field shows a dash until the first reading arrives. Waiting for it to change
        // keeps the screenshot from showing an empty screen.
        AppHost.waitFor(() -> !"-".equals(host.text(R.id.carrier_value)));
        View root = activity.getWindow().getDecorView();
        // The decor view has been laid out by the launch, so its size gives the bitmap the full
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/signalstream-start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect. The write fails if
            // the target directory does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/signalstream-start.png; it shows:");
        printTexts(root);
    }

    /**
     * Walks the view tree depth first. An invisible or gone view skips its whole subtree. Buttons
     * are TextViews, so their labels are printed too, and empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
