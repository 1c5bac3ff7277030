/*
 * Drives the ask-a-question flow. MainActivity is launched with an LTE cell, the test waits for
 * the first reading and taps ask, and then AskActivity is built from the intent the main screen
 * started. The tests fill the form, pick an application from a list and send. They check the
 * document added to the Firestore "questions" collection, the toast and that the screen finishes.
 * A second test makes the write fail.
 */
package com.veldelio.signalstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.veldelio.signalstream.askquestion.AskActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    @Rule
    public AppHost host = new AppHost();

    /** Opens AskActivity from the signal screen's ask button, once a reading has arrived. */
    private AskActivity ask() {
        host.givePhone(TelephonyManager.NETWORK_TYPE_LTE, AppHost.lteCell());
        host.launch();
        // Waiting for the carrier name to appear means a reading has arrived, so the question is
        // sent with cell data.
        AppHost.waitFor(() -> "Veldelio Mobile".equals(host.text(R.id.carrier_value)));
        host.click(R.id.ask_button);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and used to build AskActivity with the same extras.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), intent.getComponent().getClassName());
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        AppHost.idle();
        return ask;
    }

    /**
     * setText fires text watchers at once, so the send button's state can be checked right after
     * typing.
     */
    private static void type(AskActivity ask, int id, String text) {
        ((EditText) ask.findViewById(id)).setText(text);
    }

    private static String text(AskActivity ask, int id) {
        return ((TextView) ask.findViewById(id)).getText().toString();
    }

    @Test
    public void aQuestionIsStoredWithTheFormAndTheReadingsAndTheScreenCloses() {
        AskActivity ask = ask();
        type(ask, R.id.name_input, "Ann");
        // The send button stays off with only a name typed and turns on once an email is typed.
        assertFalse(ask.findViewById(R.id.send_button).isEnabled());
        type(ask, R.id.email_input, "ann@example.com");
        assertTrue(ask.findViewById(R.id.send_button).isEnabled());
        type(ask, R.id.phone_input, "555 0100");
        type(ask, R.id.comments_input, "No signal upstairs");

        ask.findViewById(R.id.application_button).performClick();
        AppHost.idle();
        ListView list = ask.findViewById(R.id.ask_application_list);
        // Position 3 of the application list is the "RV" entry; picking it must leave the fields
        // already typed unchanged.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        AppHost.idle();
        assertEquals("Application: RV", text(ask, R.id.application_text));
        assertEquals("Ann", text(ask, R.id.name_input));
        assertTrue(ask.findViewById(R.id.send_button).isEnabled());

        // Counting before and after proves that exactly one document was added.
        int before = FirebaseFirestore.getInstance().documents("questions").size();
        ask.findViewById(R.id.send_button).performClick();
        AppHost.idle();
        assertEquals(before + 1, FirebaseFirestore.getInstance().documents("questions").size());
        // The document is found by its comment text, because the test does not know the document
        // keys.
        Map<String, Object> question = AppHost.storedWith("questions", "comments", "No signal upstairs");
        assertEquals("Ann", question.get("name"));
        assertEquals("ann@example.com", question.get("email"));
        assertEquals("555 0100", question.get("phone"));
        assertEquals("Application: RV", question.get("application").toString());
        // The reading shown on the main screen is stored as a nested map under "cellinfo",
        // including the carrier name givePhone set.
        assertEquals("Veldelio Mobile", ((Map<?, ?>) question.get("cellinfo")).get("carrierValue"));
        assertNotEquals("EMPTY", question.get("debug"));
        assertEquals("Questions successfully sent!", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void aFailedWriteToastsAndCloses() {
        AskActivity ask = ask();
        type(ask, R.id.email_input, "ann@example.com");
        // Only the next write fails. The screen still closes, but with the error toast instead of
        // the success toast.
        FirebaseFirestore.getInstance().failNextWrite(new IllegalStateException("offline"));
        ask.findViewById(R.id.send_button).performClick();
        AppHost.idle();
        assertEquals("Error sending questions!", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
    }
}
