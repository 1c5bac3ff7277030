/*
 * Each getter asks the stored SignalStrength for the cell strengths of one class and reads one
 * value from the first entry through read. It returns the unavailable marker when that list is
 * empty. LTE, GSM and WCDMA readings come from their own CellSignalStrength types, and only the
 * UMTS RSSI is read from a private field.
 */
package signal;

import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import java.util.List;
import java.util.function.ToIntFunction;

import reflection.ReflectionHelper;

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

    /**
     * Only the first strength of the given type counts. With two LTE entries, the second is
     * ignored.
     */
    private <T extends CellSignalStrength> int read(Class<T> type, ToIntFunction<T> value) {
        List<T> strengths = signalStrength.getCellSignalStrengths(type);
        return strengths.isEmpty() ? CellInfo.UNAVAILABLE : value.applyAsInt(strengths.get(0));
    }

    /** LTE received signal strength (RSSI) in dBm. */
    public int getLteSignal() {
        return read(CellSignalStrengthLte.class, CellSignalStrengthLte::getRssi);
    }

    public int getRsrp() {
        return read(CellSignalStrengthLte.class, CellSignalStrengthLte::getRsrp);
    }

    public int getRsrq() {
        return read(CellSignalStrengthLte.class, CellSignalStrengthLte::getRsrq);
    }

    public float getSnr() {
        // The int reading is widened to float, so the marker arrives as 2147483648.0f.
        return read(CellSignalStrengthLte.class, CellSignalStrengthLte::getRssnr);
    }

    /** GSM signal strength in dBm. */
    public int getGsmSignal() {
        return read(CellSignalStrengthGsm.class, CellSignalStrengthGsm::getDbm);
    }

    /** UMTS received signal code power (RSCP) in dBm. */
    public int getUmtsSignal() {
        return read(CellSignalStrengthWcdma.class, CellSignalStrengthWcdma::getDbm);
    }

    /** UMTS received signal strength (RSSI) in dBm, kept in the cell's mRssi field. */
    public int getUmtsRssi() {
        return read(CellSignalStrengthWcdma.class, wcdma -> {
            // getField returns null when the field is missing or unreadable, and that becomes the
            // same marker as an absent cell.
            Integer rssi = ReflectionHelper.getField("mRssi", wcdma);
            return rssi == null ? CellInfo.UNAVAILABLE : rssi;
        });
    }
}
