/*
 * A JUnit rule that acts as the device around each Robolectric test. before() takes the
 * application and collects exceptions from any thread. givePhone sets the network type, operator
 * and cells through the telephony shadow. launch starts MainActivity and runs the main looper.
 * after() lets pending speed-test transfers time out, closes the activity and fails the test if
 * anything threw. The looper helpers mix idle runs with real sleeps, because readings and
 * transfers arrive from other threads. givePhone normally comes before launch, so the first
 * reading finds permissions and cells.
 */
package com.veldelio.signalstream;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

import stubs.SpeedTestServer;

/**
 * Plays the host's part for a test: the phone (Robolectric's telephony shadow given a cell) and
 * the main looper; Robolectric binds the services the app asks for (robolectric.bindRealServices).
 */
public class AppHost extends ExternalResource {
    /**
     * givePhone grants these, and MainActivityTest compares the activity's permission request with
     * this array in this order.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public Application app;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    /** What a callback threw, which on a phone would have stopped the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Override
    protected void before() {
        app = RuntimeEnvironment.getApplication();
        // Exceptions on threads other than the test thread would not fail the test on their own;
        // collecting them lets after() fail it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @Override
    protected void after() {
        // Transfers are finished before closing and before the handler is reset, so a crash caused
        // by a late result is still collected.
        finishTransfers();
        if (controller != null) {
            close();
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Only the first collected throwable becomes the cause; later ones are not reported.
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /**
     * Lets a speed test still running time out stage by stage, until the server has been quiet
     * for two rounds, so its transfers end here.
     */
    public void finishTransfers() {
        // Each round runs the looper, then moves its clock 11 s, past a stage's 10 s timeout. Two
        // quiet rounds in a row end the loop, and 20 rounds cap it. For example, quiet, busy,
        // quiet, quiet gives quiet counts 1, 0, 1, 2, so it stops after four rounds.
        for (int round = 0, quiet = 0; round < 20 && quiet < 2; round++) {
            idle();
            advance(Duration.ofSeconds(11));
            quiet = SpeedTestServer.isQuiet() ? quiet + 1 : 0;
        }
    }

    /** Closes the app, as leaving it does: the activity and its screens are destroyed. */
    public void close() {
        controller.pause().stop().destroy();
        // Clearing the controller lets after() skip a second close when a test already closed the
        // app.
        controller = null;
        // Runs the unbinding Robolectric posts, so the service stops its timer.
        idle();
    }

    public ShadowTelephonyManager phone() {
        return shadowOf(app.getSystemService(TelephonyManager.class));
    }

    /** A registered LTE cell on band 3 (EARFCN 1300): RSRP -95, RSRQ -11, SINR 12. */
    public static CellInfo lteCell() {
        // MCC 244 and MNC 05 match the operator code "24405" that givePhone sets, and the SINR is
        // given through setRssnr.
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("244").setMnc("05")
                        .setCi(25857).setPci(123).setTac(4321).setEarfcn(1300).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder()
                        .setRsrp(-95).setRsrq(-11).setRssnr(12).build())
                .build();
    }

    public void givePhone(int networkType, CellInfo... cells) {
        // Permissions are granted on the application, so both the activity and its service find
        // them.
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShadowTelephonyManager phone = phone();
        phone.setNetworkType(networkType);
        phone.setNetworkOperatorName("Veldelio Mobile");
        phone.setNetworkOperator("24405");
        List<CellInfo> list = Arrays.asList(cells);
        // Setting both the list from getAllCellInfo and the one handed to cell-info callbacks
        // means either way of reading gets the same cells.
        phone.setAllCellInfo(list);
        phone.setCallbackCellInfos(list);
    }

    public void wifi(boolean on) {
        app.getSystemService(WifiManager.class).setWifiEnabled(on);
    }

    /** Starts MainActivity; Robolectric binds the real CellInfoService it asks for. */
    public MainActivity launch() {
        // setup takes the activity through creation to a resumed, visible state before the looper
        // runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The idle runs the service binding and the first posted work, so the screen has had a
        // chance to show a reading.
        idle();
        return activity;
    }

    /** Runs the main looper for a while, letting other threads work in between. */
    public static void idle() {
        // Five idle runs with 10 ms sleeps between them let background threads post results, which
        // the next idle then runs; one idle alone could miss them.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit uses wall-clock time, not the looper's clock, because the work being waited
        // for runs on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /**
     * Lets the speed test's transfers run, moving the main looper's clock on 6 s at a time so that
     * each stage's 10 s timeout fires only after it has run between two steps, until the
     * condition holds.
     */
    public static void runSpeedTestUntil(BooleanSupplier condition) {
        // The condition is checked before each step, so the clock is not moved once it holds. At 6
        // s per step, a stage started before the first step has passed its 10 s timeout after the
        // second step.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            idle();
            sleep(200);
            advance(Duration.ofSeconds(6));
        }
        // If 20 steps were not enough, this keeps running the looper for up to ten more real
        // seconds without moving its clock.
        waitFor(condition);
    }

    /** Moves the main looper's clock on, so that timeouts posted to it fire. */
    public static void advance(Duration duration) {
        // idleFor runs every task due within the duration while moving the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Setting the interrupt flag again keeps the interruption visible to the caller
            // instead of losing it.
            Thread.currentThread().interrupt();
        }
    }

    public String text(int id) {
        // The cast expects the id to name a TextView or a subclass such as EditText; any other
        // view throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The document of a Firestore stand-in collection whose field holds the value. */
    public static Map<String, Object> storedWith(String collection, String field, Object value) {
        // The first match in iteration order is returned. A null value throws NullPointerException
        // here, because equals is called on it.
        for (Map<String, Object> document : FirebaseFirestore.getInstance().documents(collection).values()) {
            if (value.equals(document.get(field))) {
                return document;
            }
        }
        throw new AssertionError("no document with " + field + " " + value);
    }

    /** Lays out the list, as a frame would, and returns the item view at that position. */
    public View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at an exact 480 by 2000 pixels first. A position outside that area has no holder,
        // and the lookup then returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public void click(int id) {
        View view = activity.findViewById(id);
        // The idle after the click runs the work the click posted, so callers can assert on its
        // result directly.
        view.performClick();
        idle();
    }
}
