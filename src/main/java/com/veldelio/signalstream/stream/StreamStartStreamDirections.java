/*
 * Navigation directions from the start screen back to StreamTop, with one string argument,
 * streamID, that defaults to 000-000-000. The action starts empty from toStreamTop and setStreamID
 * fills the map. getArguments copies the map into a Bundle, while equals, hashCode and toString
 * read the ID through getStreamID alongside the action id.
 */
package com.veldelio.signalstream.stream;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.veldelio.signalstream.R;

import java.util.HashMap;

public class StreamStartStreamDirections {
    public static ActionStreamStartToStreamTop toStreamTop() {
        return new ActionStreamStartToStreamTop();
    }

    public static class ActionStreamStartToStreamTop implements NavDirections {
        /**
         * Holds the values given through setStreamID, keyed by argument name.
         */
        private final HashMap arguments = new HashMap();

        private ActionStreamStartToStreamTop() {
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (arguments.containsKey("streamID")) {
                result.putString("streamID", (String) arguments.get("streamID"));
            } else {
                // The fallback means the Bundle always has a streamID entry, set or not.
                result.putString("streamID", "000-000-000");
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_streamStartStream_to_streamTop;
        }

        public String getStreamID() {
            return (String) arguments.get("streamID");
        }

        public ActionStreamStartToStreamTop setStreamID(String value) {
            // A null ID fails at once with IllegalArgumentException instead of reaching the
            // Bundle.
            if (value == null) {
                throw new IllegalArgumentException("Argument \"streamID\" is marked as non-null but was passed a null value.");
            }
            arguments.put("streamID", value);
            return this;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionStreamStartToStreamTop that = (ActionStreamStartToStreamTop) object;
            // Equality also requires both sides to agree on whether an ID was set, not only on its
            // value.
            if (arguments.containsKey("streamID") != that.arguments.containsKey("streamID")) {
                return false;
            }
            if (getStreamID() != null ? !getStreamID().equals(that.getStreamID()) : that.getStreamID() != null) {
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
            // Hash over the ID and the action id with multiplier 31; for an ID whose hash is h it
            // is 31 * (31 + h) + actionId.
            result = 31 * result + (getStreamID() != null ? getStreamID().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionStreamStartStreamToStreamTop(actionId=" + getActionId() + "){" +
                    "streamID=" + getStreamID() +
                    "}";
        }
    }
}
