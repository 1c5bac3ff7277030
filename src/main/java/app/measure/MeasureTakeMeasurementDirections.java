/*
 * Builds the navigation action from the take-measurement screen to the done screen, carrying one
 * MeasurementRowData object. The factory rejects null up front. getArguments writes the object
 * into a Bundle under "measurementData" as a Parcelable or a Serializable, depending on what the
 * type implements. MeasureDoneMeasurementArgs.fromBundle reads it back from the same key. Equality
 * and hashing combine the data with the navigation action id.
 */
package app.measure;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.veldelio.signalstream.R;
import com.veldelio.signalstream.measure.MeasurementRowData;

import java.io.Serializable;
import java.util.HashMap;

public class MeasureTakeMeasurementDirections {
  @NonNull
  public static ActionMeasureTakeMeasurementToMeasureDoneMeasurement actionToMeasureDoneMeasurement(
      @NonNull MeasurementRowData measurementData) {
    return new ActionMeasureTakeMeasurementToMeasureDoneMeasurement(measurementData);
  }

  public static class ActionMeasureTakeMeasurementToMeasureDoneMeasurement implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMeasureTakeMeasurementToMeasureDoneMeasurement(
        @NonNull MeasurementRowData measurementData) {
      // The non-null annotation is not enforced at runtime, so this check is what stops a null
      // from reaching the Bundle and later failing the destination's own null check.
      if (measurementData == null) {
        throw new IllegalArgumentException("Argument \"measurementData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("measurementData", measurementData);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("measurementData")) {
        MeasurementRowData measurementData = (MeasurementRowData) arguments.get("measurementData");
        // Parcelable is preferred when the type implements both interfaces. A null value would
        // also take this branch, since casting null always succeeds.
        if (Parcelable.class.isAssignableFrom(MeasurementRowData.class) || measurementData == null) {
          __result.putParcelable("measurementData", Parcelable.class.cast(measurementData));
        } else if (Serializable.class.isAssignableFrom(MeasurementRowData.class)) {
          __result.putSerializable("measurementData", Serializable.class.cast(measurementData));
        } else {
          // This is reached only when the type implements neither interface, which is fixed by the
          // type itself and so is the same on every call.
          throw new UnsupportedOperationException(MeasurementRowData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_measureTakeMeasurement_to_measureDoneMeasurement;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MeasurementRowData getMeasurementData() {
      return (MeasurementRowData) arguments.get("measurementData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMeasureTakeMeasurementToMeasureDoneMeasurement that = (ActionMeasureTakeMeasurementToMeasureDoneMeasurement) object;
      if (arguments.containsKey("measurementData") != that.arguments.containsKey("measurementData")) {
        return false;
      }
      if (getMeasurementData() != null ? !getMeasurementData().equals(that.getMeasurementData()) : that.getMeasurementData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashing mirrors equals: a data hash of 5 gives 31 * 1 + 5 = 36, then 36 * 31 + actionId =
      // 1116 + actionId.
      result = 31 * result + (getMeasurementData() != null ? getMeasurementData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMeasureTakeMeasurementToMeasureDoneMeasurement(actionId=" + getActionId() + "){"
          + "measurementData=" + getMeasurementData()
          + "}";
    }
  }
}
