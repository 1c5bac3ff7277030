/*
 * Rebuilds the required measurementData navigation argument from a Bundle, checking that it is
 * present and non-null, and exposes it through a getter. Equality, hashing and the string form all
 * go through that one stored value. It reads the same key that the take-measurement action writes
 * into its Bundle.
 */
package app.measure;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.veldelio.signalstream.measure.MeasurementRowData;

import java.io.Serializable;
import java.util.HashMap;

public class MeasureDoneMeasurementArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private MeasureDoneMeasurementArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MeasureDoneMeasurementArgs fromBundle(@NonNull Bundle bundle) {
    MeasureDoneMeasurementArgs __result = new MeasureDoneMeasurementArgs();
    // The Bundle needs the app's class loader before get() so it can recreate a stored object of
    // an app-defined class.
    bundle.setClassLoader(MeasureDoneMeasurementArgs.class.getClassLoader());
    if (bundle.containsKey("measurementData")) {
      MeasurementRowData measurementData;
      // The check depends only on the type, so it gives the same answer on every call. Reading the
      // value with get() covers both Parcelable and Serializable storage.
      if (Parcelable.class.isAssignableFrom(MeasurementRowData.class) || Serializable.class.isAssignableFrom(MeasurementRowData.class)) {
        measurementData = (MeasurementRowData) bundle.get("measurementData");
      } else {
        throw new UnsupportedOperationException(MeasurementRowData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (measurementData == null) {
        throw new IllegalArgumentException("Argument \"measurementData\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("measurementData", measurementData);
    } else {
      throw new IllegalArgumentException("Required argument \"measurementData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MeasurementRowData getMeasurementData() {
    return (MeasurementRowData) values.get("measurementData");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MeasureDoneMeasurementArgs that = (MeasureDoneMeasurementArgs) object;
    if (values.containsKey("measurementData") != that.values.containsKey("measurementData")) {
      return false;
    }
    if (getMeasurementData() != null ? !getMeasurementData().equals(that.getMeasurementData()) : that.getMeasurementData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash starts from 1, so a value whose hashCode is 7 gives 31 * 1 + 7 = 38.
    result = 31 * result + (getMeasurementData() != null ? getMeasurementData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MeasureDoneMeasurementArgs{"
        + "measurementData=" + getMeasurementData()
        + "}";
  }
}
