/*
 * Builds the navigation action from the measure summary screen to the take-measurement screen,
 * carrying one required wifi flag. The static factory stores the flag in a map, and getArguments
 * copies it into a Bundle under the key "wifi". MeasureTakeMeasurementArgs.fromBundle reads that
 * key back on the destination side.
 */
package app.measure;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.veldelio.signalstream.R;

import java.util.HashMap;

public class MeasureSummaryDirections {
  @NonNull
  public static ActionMeasureSummaryToMeasureTakeMeasurement actionToMeasureTakeMeasurement(
      boolean wifi) {
    return new ActionMeasureSummaryToMeasureTakeMeasurement(wifi);
  }

  public static class ActionMeasureSummaryToMeasureTakeMeasurement implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMeasureSummaryToMeasureTakeMeasurement(boolean wifi) {
      this.arguments.put("wifi", wifi);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores the flag, so the Bundle always carries it.
      if (arguments.containsKey("wifi")) {
        boolean wifi = (boolean) arguments.get("wifi");
        __result.putBoolean("wifi", wifi);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_measureSummary_to_measureTakeMeasurement;
    }

    @SuppressWarnings("unchecked")
    public boolean getWifi() {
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
      ActionMeasureSummaryToMeasureTakeMeasurement that = (ActionMeasureSummaryToMeasureTakeMeasurement) object;
      if (arguments.containsKey("wifi") != that.arguments.containsKey("wifi")) {
        return false;
      }
      if (getWifi() != that.getWifi()) {
        return false;
      }
      // Two actions match only if they share both the flag and the navigation action id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For wifi true this gives 31 * 1 + 1 = 32, and the next line yields 32 * 31 + actionId =
      // 992 + actionId.
      result = 31 * result + (getWifi() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMeasureSummaryToMeasureTakeMeasurement(actionId=" + getActionId() + "){"
          + "wifi=" + getWifi()
          + "}";
    }
  }
}
