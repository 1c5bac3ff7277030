/*
 * Collects details of the serving cell and its signal readings from the telephony system, and
 * publishes them as a local broadcast once a second while a client is bound. Binding starts the
 * work: onBind checks for location permission, registers the signal listener and schedules
 * broadcastCellInfo on the timer. onUnbind cancels the timer and unregisters the listener. The
 * listener keeps the latest RSRP, RSRQ and SNR in volatile fields, and broadcastCellInfo falls
 * back to these when the registered cell's own readings are missing. Integer.MAX_VALUE, in int or
 * float form, is the "no value" marker throughout.
 */
package com.veldelio.signalstream.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.signal.RadioChannels;
import signal.SignalData;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import reflection.ReflectionHelper;

public class CellInfoService extends Service {

    private final IBinder binder = new LocalBinder();
    /**
     * Runs broadcastCellInfo on its own background thread. onUnbind cancels it, which discards the
     * scheduled task.
     */
    private final Timer timer = new Timer();
    private TelephonyManager telephonyManager;
    private int signalStrength;
    /**
     * The listener callback writes these and the timer thread reads them, so they are volatile to
     * keep each read current.
     */
    private volatile int rsrp = Integer.MAX_VALUE;
    private volatile int rsrq = Integer.MAX_VALUE;
    // (float) Integer.MAX_VALUE marks an unavailable SNR
    private volatile float snr = (float) Integer.MAX_VALUE;
    /**
     * Picks the readings by the current network type. LTE fills all three fields. GPRS and EDGE
     * clear them. Every other type, including NETWORK_TYPE_UNKNOWN, goes to the 3G branch.
     */
    PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Returning here leaves the stored readings untouched, so the previous values keep
                // being used as fallbacks.
                return;
            }

            if (CellInfoService.this.telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                SignalData data = new SignalData(signalStrength, "4G");
                CellInfoService.this.signalStrength = data.getLteSignal();
                CellInfoService.this.rsrp = data.getRsrp();
                CellInfoService.this.rsrq = data.getRsrq();
                CellInfoService.this.snr = data.getSnr();
            }
            else if (CellInfoService.this.telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS ||
                     CellInfoService.this.telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
                // RSRP, RSRQ and SNR are cleared so that values left from an earlier LTE update
                // are not broadcast as the fallback.
                CellInfoService.this.rsrp = Integer.MAX_VALUE;
                CellInfoService.this.rsrq = Integer.MAX_VALUE;
                CellInfoService.this.snr = (float) Integer.MAX_VALUE;
                SignalData data = new SignalData(signalStrength, "2G");
                CellInfoService.this.signalStrength = data.getGsmSignal();
            }
            else {
                // RSRP and SNR are cleared for the same reason as in the 2G branch, but rsrq is
                // overwritten below rather than cleared.
                CellInfoService.this.rsrp = Integer.MAX_VALUE;
                CellInfoService.this.snr = (float) Integer.MAX_VALUE;
                SignalData data = new SignalData(signalStrength, "3G");
                CellInfoService.this.signalStrength = data.getUmtsSignal();
                // On 3G the rsrq field holds the UMTS RSSI from SignalData. The WCDMA branch of
                // broadcastCellInfo copies it into the RSRQValue extra.
                CellInfoService.this.rsrq = data.getUmtsRssi();
            }
        }
    };

    /**
     * Builds one snapshot per timer tick. Every field starts at a placeholder ("-", "N/A" or the
     * marker), is filled from the first registered GSM, WCDMA or LTE cell, and is normalised back
     * to a placeholder when the platform reports an unavailable value. Then one intent is sent.
     * Without READ_PHONE_STATE nothing is sent for this tick.
     */
    private void broadcastCellInfo() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        String carrierValue = "-";
        String systemValue = "-";
        String systemValueShort = "-";
        String carrier = "-";
        String carrierName = "-";
        String carrierSim = "-";
        String carrierNameSim = "-";
        String bandValue = "N/A";
        String bandValueShort = "N/A";
        // The raw cell id is sent as is, even when the display string below is reset to "-".
        int cellID = -1;
        String cellIDValue = "-";
        String PSCValue = "-";
        String MCCValue = "-";
        String MNCValue = "-";
        String RNCValue = "-";
        String LACValue = "-";
        int bsicValue = Integer.MAX_VALUE;
        int arfcnValue = Integer.MAX_VALUE;
        int channelValue = Integer.MAX_VALUE;
        int RSRPValue = Integer.MAX_VALUE;
        int RSRQValue = Integer.MAX_VALUE;
        float SNRValue = (float) Integer.MAX_VALUE;

        // With an unknown network type no lookups run, and the broadcast still goes out carrying
        // only the placeholders and any listener fallbacks.
        if (telephonyManager.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            carrierValue = telephonyManager.getNetworkOperatorName();
            systemValue = RadioChannels.toNetworkTypeName(telephonyManager.getNetworkType());
            systemValueShort = RadioChannels.toGenerationName(telephonyManager.getNetworkType());
            carrier = telephonyManager.getNetworkOperator();
            carrierName = telephonyManager.getNetworkOperatorName();
            carrierSim = telephonyManager.getSimOperator();
            carrierNameSim = telephonyManager.getSimOperatorName();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Asks the UI to request permissions, then skips this tick without broadcasting.
                // The next timer tick tries again.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.acsoftware.signalstream.TriggerPermissionsRequest"));
                return;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The callback ignores its result. The refresh can only update the cached list
                    // that getAllCellInfo reads on later ticks.
                    telephonyManager.requestCellInfoUpdate(getMainExecutor(), new TelephonyManager.CellInfoCallback() {
                        @Override
                        public void onCellInfo(List<CellInfo> cellInfo) {
                        }
                    });
                }
            }

            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            // getAllCellInfo may return null, and that case leaves all cell fields at their
            // placeholders.
            if (cellInfoList != null) {
                boolean found = false;

                // Only the first registered cell of these three types is used. Registered cells of
                // other types are skipped, and the loop continues past them.
                for (CellInfo cell: cellInfoList) {
                    if (found) {
                        break;
                    }

                    if (cell.isRegistered() && cell instanceof CellInfoGsm) {
                        CellIdentityGsm identityGsm = ((CellInfoGsm) cell).getCellIdentity();
                        LACValue = String.valueOf(identityGsm.getLac());
                        cellID = identityGsm.getCid();
                        // Only the low 16 bits are shown. For example, a CID of 0x1A2B3C4 displays
                        // as 0xB3C4, which is 46020.
                        cellIDValue = String.valueOf(identityGsm.getCid() & 0xFFFF);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            bsicValue = identityGsm.getBsic();
                            arfcnValue = identityGsm.getArfcn();
                        }

                        MCCValue = String.valueOf(identityGsm.getMcc());
                        // The MNC is zero-padded to two digits, so 1 becomes "01". The unavailable
                        // marker still formats as "2147483647", which is caught later.
                        MNCValue = String.format(Locale.US, "%02d", identityGsm.getMnc());

                        CellSignalStrengthGsm gsmSignal = ((CellInfoGsm) cell).getCellSignalStrength();
                        RSRPValue = gsmSignal.getDbm();

                        found = true;
                    }
                    else if (cell.isRegistered() && cell instanceof CellInfoWcdma) {
                        CellIdentityWcdma identityWcdma = ((CellInfoWcdma) cell).getCellIdentity();
                        LACValue = String.valueOf(identityWcdma.getLac());
                        cellID = identityWcdma.getCid();
                        cellIDValue = String.valueOf(identityWcdma.getCid() & 0xFFFF);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            channelValue = identityWcdma.getUarfcn();
                        }

                        PSCValue = String.valueOf(identityWcdma.getPsc());
                        // Bits 16 to 27 of the UMTS cell id give the RNC. For example, 0x1A2B3C4 &
                        // 0xFFF0000 shifted right by 16 gives 0x1A2, which is 418.
                        RNCValue = String.valueOf((identityWcdma.getCid() & 0xFFF0000) >> 16);
                        MCCValue = String.valueOf(identityWcdma.getMcc());
                        MNCValue = String.format(Locale.US, "%02d", identityWcdma.getMnc());

                        CellSignalStrengthWcdma umtsSignal = ((CellInfoWcdma) cell).getCellSignalStrength();
                        RSRPValue = umtsSignal.getDbm();
                        // No RSRQ is read from the WCDMA cell. The listener's rsrq, which holds
                        // the UMTS RSSI, is used instead.
                        RSRQValue = this.rsrq;

                        found = true;
                    }
                    else if (cell.isRegistered() && cell instanceof CellInfoLte) {
                        CellIdentityLte identityLte = ((CellInfoLte) cell).getCellIdentity();
                        LACValue = String.valueOf(identityLte.getTac());
                        cellID = identityLte.getCi();
                        // The CI is shown as CI >> 8, a dash, then the low 8 bits padded to three
                        // digits. For example, 25859 (0x6503) becomes "101-003".
                        cellIDValue = String.format(Locale.US, "%d-%03d", identityLte.getCi() >> 8, identityLte.getCi() & 0xFF);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            channelValue = identityLte.getEarfcn();
                        }

                        PSCValue = String.valueOf(identityLte.getPci());
                        MCCValue = String.valueOf(identityLte.getMcc());
                        MNCValue = String.format(Locale.US, "%02d", identityLte.getMnc());

                        CellSignalStrengthLte lteSignal = ((CellInfoLte) cell).getCellSignalStrength();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            RSRPValue = lteSignal.getRsrp();
                            RSRQValue = lteSignal.getRsrq();
                            SNRValue = lteSignal.getRssnr();

                            // When the public getter reports no RSSNR, the private mRssnr field is
                            // read through ReflectionHelper. A null result leaves the marker in
                            // place.
                            if (SNRValue == (float) Integer.MAX_VALUE) {
                                Integer value = ReflectionHelper.getField("mRssnr", lteSignal);

                                if (value != null) {
                                    SNRValue = value;
                                }
                            }
                        } else {
                            Integer value = ReflectionHelper.getField("mRssnr", lteSignal);

                            if (value != null) {
                                SNRValue = value;
                            }

                            // Older releases only expose RSRP and RSRQ through toString()
                            String[] strength = lteSignal.toString().split(" ");
                            // Tokens 2 and 3 of the space-split string are parsed as "key=value"
                            // pairs for RSRP and RSRQ. Strings with four or fewer tokens leave
                            // both values unread.
                            if (strength.length > 3) {
                                RSRPValue = Integer.parseInt(strength[2].split("=")[1]);

                                // A positive value below 150 is taken as a magnitude and negated,
                                // so 95 becomes -95. A value above 300 is taken as tenths of a dB,
                                // so 1050 becomes -105. Values from 150 to 300 and values of 0 or
                                // less are kept.
                                if (RSRPValue > 0 && RSRPValue < 150) {
                                    RSRPValue = -RSRPValue;
                                } else if (RSRPValue > 300) {
                                    RSRPValue = Math.round(RSRPValue * -0.1f);
                                }

                                RSRQValue = Integer.parseInt(strength[3].split("=")[1]);
                                if (RSRQValue > 0) {
                                    // A positive RSRQ is taken as tenths of a dB and negated. For
                                    // example, 105 becomes Math.round(-10.5f), which is -10.
                                    RSRQValue = Math.round(RSRQValue * -0.1f);
                                }
                            }
                        }

                        // Values above 30 are reported in tenths of a dB
                        if (SNRValue != (float) Integer.MAX_VALUE && SNRValue > 30) {
                            // For example, 125 becomes 12.5.
                            SNRValue = SNRValue / 10;
                        }

                        found = true;
                    }
                }
            }
        }

        // "65535" is what -1 or Integer.MAX_VALUE becomes after the 16-bit mask. The "-1" prefix
        // catches an LTE CI of -1, which formats as "-1-255", and "8388607-255" is an LTE CI of
        // Integer.MAX_VALUE, the unavailable marker.
        if ("65535".equals(cellIDValue) || cellIDValue.startsWith("-1") || "8388607-255".equals(cellIDValue)) {
            cellIDValue = "-";
        }
        // -1 and Integer.MAX_VALUE both mean the PSC or PCI is unavailable.
        if ("-1".equals(PSCValue) || String.valueOf(Integer.MAX_VALUE).equals(PSCValue)) {
            PSCValue = "-";
        }
        if ("-1".equals(LACValue) || String.valueOf(Integer.MAX_VALUE).equals(LACValue)) {
            LACValue = "-";
        }
        if (String.valueOf(Integer.MAX_VALUE).equals(MCCValue)) {
            MCCValue = "-";
        }
        if (String.valueOf(Integer.MAX_VALUE).equals(MNCValue)) {
            MNCValue = "-";
        }

        // Keys on the generation name from RadioChannels. Names other than these three leave both
        // band strings at "N/A".
        switch (systemValueShort) {
            case "2G":
                bandValue = "N/A";

                if (bsicValue != Integer.MAX_VALUE && arfcnValue != Integer.MAX_VALUE) {
                    // 2G shows BSIC and ARFCN instead of a band, for example "12 / 62". The short
                    // form is the same string.
                    bandValue =  String.format("%s / %s", bsicValue, arfcnValue);
                }
                bandValueShort = bandValue;
                break;
            case "3G":
                bandValue = "N/A";

                if (channelValue != Integer.MAX_VALUE) {
                    bandValue = String.format("%s (%s MHz)", RadioChannels.toUmtsBandNumber(channelValue), RadioChannels.toUmtsFrequencyMhz(channelValue));
                    // When the channel is unknown, bandValueShort stays "N/A" for 3G and 4G alike.
                    bandValueShort = RadioChannels.toUmtsBandNumber(channelValue);
                }
                break;
            case "4G":
                bandValue = "N/A";

                if (channelValue != Integer.MAX_VALUE) {
                    bandValue = String.format("%s (%s MHz)", RadioChannels.toBandNumber(channelValue), RadioChannels.toFrequencyMhz(channelValue));
                    bandValueShort = RadioChannels.toBandNumber(channelValue);
                }
                break;
        }

        // Only receivers registered through LocalBroadcastManager in this process get this intent.
        Intent intent = new Intent("com.acsoftware.signalstream.services.CellInfoUpdate");
        intent.putExtra("carrierValue", carrierValue);
        intent.putExtra("systemValue", systemValue);
        intent.putExtra("systemValueShort", systemValueShort);
        intent.putExtra("carrier", carrier);
        intent.putExtra("carrierName", carrierName);
        intent.putExtra("carrierSim", carrierSim);
        intent.putExtra("carrierNameSim", carrierNameSim);
        intent.putExtra("bandValue", bandValue);
        intent.putExtra("bandValueShort", bandValueShort);
        intent.putExtra("cellID", cellID);
        intent.putExtra("cellIDValue", cellIDValue);
        intent.putExtra("PSCValue", PSCValue);
        intent.putExtra("MCCValue", MCCValue);
        intent.putExtra("MNCValue", MNCValue);
        intent.putExtra("RNCValue", RNCValue);
        intent.putExtra("LACValue", LACValue);

        // The cell's own reading takes priority over the listener's value. When both are
        // unavailable the extra is left out entirely, so receivers must handle a missing key.
        if (RSRPValue != Integer.MAX_VALUE) {
            intent.putExtra("RSRPValue", RSRPValue);
        } else if (rsrp != Integer.MAX_VALUE) {
            intent.putExtra("RSRPValue", rsrp);
        }

        if (RSRQValue != Integer.MAX_VALUE) {
            intent.putExtra("RSRQValue", RSRQValue);
        } else if (rsrq != Integer.MAX_VALUE) {
            intent.putExtra("RSRQValue", rsrq);
        }

        if (SNRValue != (float) Integer.MAX_VALUE) {
            intent.putExtra("SNRValue", SNRValue);
        } else if (snr != (float) Integer.MAX_VALUE) {
            intent.putExtra("SNRValue", snr);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("SignalStream", "Binding CellInfoService...");
        // broadcastCellInfo and the listener both rely on this manager being set here before the
        // timer starts.
        this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Either fine or coarse location is enough. Without both, the UI is asked for permissions
        // and null is returned, so no listener or timer is started.
        if (ContextCompat.checkSelfPermission( getApplication(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission( getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.acsoftware.signalstream.TriggerPermissionsRequest"));
            Log.d("SignalStream", "Error: Missing permissions");
            return null;
        }

        if (telephonyManager != null) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        // The first run has zero delay, then the task repeats every 1000 ms at a fixed rate on the
        // timer's thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                broadcastCellInfo();
            }
        }, 0, 1000);

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        timer.cancel();

        if (telephonyManager != null) {
            // LISTEN_NONE removes every registration this listener has.
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }

        return super.onUnbind(intent);
    }

    /**
     * Hands in-process clients the running service instance.
     */
    public class LocalBinder extends Binder {
        public CellInfoService getService() {
            return CellInfoService.this;
        }
    }
}
