/*
 * Builds the navigation action from the intro screen to the measurement screen, carrying one
 * boolean argument named "wifi". The constructor is private, so the factory method is the only way
 * to create the action, and the constructor always stores the key. getArguments copies the value
 * into a Bundle for the destination, and equals, hashCode and toString all use that value and the
 * action id.
 */
package com.veldelio.signalstream.measure;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.veldelio.signalstream.R;

import java.util.HashMap;

public class MeasureIntroDirections {
    public static ActionMeasureIntroToMeasureTakeMeasurement toMeasureTakeMeasurement(boolean wifi) {
        return new ActionMeasureIntroToMeasureTakeMeasurement(wifi);
    }

    public static class ActionMeasureIntroToMeasureTakeMeasurement implements NavDirections {
        /**
         * A raw map keyed by argument name: values are boxed on put and cast back to boolean on
         * every read.
         */
        private final HashMap arguments = new HashMap();

        private ActionMeasureIntroToMeasureTakeMeasurement(boolean wifi) {
            this.arguments.put("wifi", wifi);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The key is always present here, so the bundle always carries "wifi".
            if (this.arguments.containsKey("wifi")) {
                boolean wifi = (boolean) this.arguments.get("wifi");
                __outBundle.putBoolean("wifi", wifi);
            }
            return __outBundle;
        }

        public boolean getWifi() {
            return (boolean) this.arguments.get("wifi");
        }

        @Override
        public int getActionId() {
            return R.id.action_measureIntro_to_measureTakeMeasurement;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || ActionMeasureIntroToMeasureTakeMeasurement.class != object.getClass()) return false;

            ActionMeasureIntroToMeasureTakeMeasurement that = (ActionMeasureIntroToMeasureTakeMeasurement) object;

            if (arguments.containsKey("wifi") != that.arguments.containsKey("wifi")) return false;
            // getWifi unboxes the stored value; equality also requires matching key presence and
            // the same action id.
            if (getWifi() != that.getWifi()) return false;
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For wifi true: 31*1+1 = 32, then 31*32 + action id = 992 + action id.
            result = 31 * result + (getWifi() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMeasureIntroToMeasureTakeMeasurement("
                    + "actionId=" + getActionId() + ")"
                    + "{"
                    + "wifi=" + getWifi()
                    + "}";
        }
    }
}
