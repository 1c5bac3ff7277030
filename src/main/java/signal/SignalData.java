package signal;

import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import java.util.List;

/**
 * The readings of one SignalStrength update for the given generation ("2G", "3G" or "4G").
 * Integer.MAX_VALUE (CellInfo.UNAVAILABLE) marks a reading the update does not hold.
 */
public class SignalData {
    private final SignalStrength signalStrength;

    /** The caller names the generation it reads; the getters of that generation apply. */
    public SignalData(SignalStrength signalStrength, String tech) {
        this.signalStrength = signalStrength;
    }

    private <T extends CellSignalStrength> T first(Class<T> type) {
        List<T> strengths = signalStrength.getCellSignalStrengths(type);
        return strengths.isEmpty() ? null : strengths.get(0);
    }

    /** LTE received signal strength (RSSI) in dBm. */
    public int getLteSignal() {
        CellSignalStrengthLte lte = first(CellSignalStrengthLte.class);
        return lte == null ? CellInfo.UNAVAILABLE : lte.getRssi();
    }

    public int getRsrp() {
        CellSignalStrengthLte lte = first(CellSignalStrengthLte.class);
        return lte == null ? CellInfo.UNAVAILABLE : lte.getRsrp();
    }

    public int getRsrq() {
        CellSignalStrengthLte lte = first(CellSignalStrengthLte.class);
        return lte == null ? CellInfo.UNAVAILABLE : lte.getRsrq();
    }

    public float getSnr() {
        CellSignalStrengthLte lte = first(CellSignalStrengthLte.class);
        return lte == null ? (float) CellInfo.UNAVAILABLE : (float) lte.getRssnr();
    }

    /** GSM signal strength in dBm. */
    public int getGsmSignal() {
        CellSignalStrengthGsm gsm = first(CellSignalStrengthGsm.class);
        return gsm == null ? CellInfo.UNAVAILABLE : gsm.getDbm();
    }

    /** UMTS received signal code power (RSCP) in dBm. */
    public int getUmtsSignal() {
        CellSignalStrengthWcdma wcdma = first(CellSignalStrengthWcdma.class);
        return wcdma == null ? CellInfo.UNAVAILABLE : wcdma.getDbm();
    }

    /** UMTS received signal strength (RSSI) in dBm, kept in the cell's mRssi field. */
    public int getUmtsRssi() {
        CellSignalStrengthWcdma wcdma = first(CellSignalStrengthWcdma.class);
        Integer rssi = wcdma == null ? null : reflection.ReflectionHelper.getField("mRssi", wcdma);
        return rssi == null ? CellInfo.UNAVAILABLE : rssi;
    }
}
