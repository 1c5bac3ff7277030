/*
 * Adds the three screens once into one container, tagged with the TABS names, and switches between
 * them by hiding every screen except the chosen one. A local receiver asks for the phone-state and
 * location permissions whenever the trigger action is broadcast. CellInfoService is bound on
 * creation, and it is unbound and bound again once every requested permission is granted.
 * onDestroy undoes the receiver and the binding that onCreate set up.
 */
package com.veldelio.signalstream;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldelio.signalstream.services.CellInfoService;

import app.measure.MeasureMainFragment;
import app.signalinfo.SignalInfoFragment;
import stream.StreamMainFragment;

/**
 * Hosts the signal, measure and stream screens, one tap apart, and binds CellInfoService so its
 * readings reach them. All three screens stay alive, so a running stream keeps storing readings
 * while another screen is shown.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These are requested together with request code 1. onRequestPermissionsResult rebinds only
     * when every one of them is granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Fragment tags, in the order the tab buttons use them. Index 0 is the screen shown first.
     */
    private static final String[] TABS = {"signal", "measure", "stream"};

    private final ServiceConnection cellInfoConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private final BroadcastReceiver permissionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This runs on every broadcast, so repeated broadcasts ask again. The answer arrives
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The screens are added only on a fresh start. After recreation the fragment manager
        // restores the three fragments under their tags, with their hidden state, so adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            Fragment measure = new MeasureMainFragment();
            Fragment stream = new StreamMainFragment();
            // commitNow runs the transaction at once, so the tagged fragments exist before any tab
            // tap looks them up.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new SignalInfoFragment(), TABS[0])
                    .add(R.id.main_container, measure, TABS[1])
                    .add(R.id.main_container, stream, TABS[2])
                    .hide(measure)
                    .hide(stream)
                    .commitNow();
        }
        findViewById(R.id.tab_signal).setOnClickListener(v -> showTab(TABS[0]));
        findViewById(R.id.tab_measure).setOnClickListener(v -> showTab(TABS[1]));
        findViewById(R.id.tab_stream).setOnClickListener(v -> showTab(TABS[2]));

        LocalBroadcastManager.getInstance(this).registerReceiver(permissionsReceiver,
                new IntentFilter("com.acsoftware.signalstream.TriggerPermissionsRequest"));
        bindCellInfoService();
    }

    /**
     * Shows the fragment whose tag matches and hides the other two. A tag not in TABS hides all
     * three, and a tag with no fragment is skipped.
     */
    private void showTab(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (String tab : TABS) {
            Fragment fragment = manager.findFragmentByTag(tab);
            if (fragment != null) {
                if (tab.equals(tag)) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // commit is asynchronous, so the switch takes effect on a later pass of the main thread.
        transaction.commit();
    }

    private void bindCellInfoService() {
        bindService(new Intent(this, CellInfoService.class), cellInfoConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * CellInfoService gives no binder while permissions are missing, so once they are granted it
     * is bound again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes from an interrupted request, and the current binding is left
        // as it is.
        if (grantResults.length == 0) {
            return;
        }
        // One denied permission is enough to keep the current binding. For example, results of
        // granted, denied, granted return here.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Unbinding first means the new bind starts with no existing binding on
        // cellInfoConnection.
        unbindService(cellInfoConnection);
        bindCellInfoService();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's receiver registration and service binding before the activity goes
        // away.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionsReceiver);
        unbindService(cellInfoConnection);
        super.onDestroy();
    }
}
