/*
 * Reads the required wifi flag that MeasureSummaryDirections puts into the navigation Bundle and
 * exposes it through getWifi. Equality and hashing use only that flag.
 */
package app.measure;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MeasureTakeMeasurementArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private MeasureTakeMeasurementArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MeasureTakeMeasurementArgs fromBundle(@NonNull Bundle bundle) {
    MeasureTakeMeasurementArgs __result = new MeasureTakeMeasurementArgs();
    bundle.setClassLoader(MeasureTakeMeasurementArgs.class.getClassLoader());
    // getBoolean alone would return false for a missing key, so presence is checked first to
    // reject a Bundle that never carried the flag.
    if (bundle.containsKey("wifi")) {
      boolean wifi = bundle.getBoolean("wifi");
      __result.arguments.put("wifi", wifi);
    } else {
      throw new IllegalArgumentException("Required argument \"wifi\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getWifi() {
    // The value is always present because fromBundle either stores it or throws, so the unboxing
    // cast does not see null.
    return (boolean) arguments.get("wifi");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MeasureTakeMeasurementArgs that = (MeasureTakeMeasurementArgs) object;
    if (arguments.containsKey("wifi") != that.arguments.containsKey("wifi")) {
      return false;
    }
    if (getWifi() != that.getWifi()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true hashes to 31 * 1 + 1 = 32 and false hashes to 31.
    result = 31 * result + (getWifi() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MeasureTakeMeasurementArgs{"
        + "wifi=" + getWifi()
        + "}";
  }
}
