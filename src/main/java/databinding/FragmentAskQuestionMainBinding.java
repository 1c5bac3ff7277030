/*
 * Inflates the question form layout and looks up its input boxes, application text and buttons
 * once, so callers reach them as fields instead of calling findViewById. getRoot returns the
 * inflated ScrollView for the fragment to use as its view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.veldelio.signalstream.R;

/** View binding of R.layout.fragment_ask_question_main, written by hand as the build has no data binding. */
public final class FragmentAskQuestionMainBinding {
    private final ScrollView rootView;
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final TextView applicationText;
    public final Button applicationButton;
    public final EditText commentsInput;
    public final Button sendButton;

    /**
     * Each lookup returns null when the layout lacks that id, and the field then stays null.
     */
    private FragmentAskQuestionMainBinding(ScrollView rootView) {
        this.rootView = rootView;
        nameInput = rootView.findViewById(R.id.name_input);
        emailInput = rootView.findViewById(R.id.email_input);
        phoneInput = rootView.findViewById(R.id.phone_input);
        applicationText = rootView.findViewById(R.id.application_text);
        applicationButton = rootView.findViewById(R.id.application_button);
        commentsInput = rootView.findViewById(R.id.comments_input);
        sendButton = rootView.findViewById(R.id.send_button);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentAskQuestionMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent's layout parameters
        // apply. Attaching is then done by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ask_question_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentAskQuestionMainBinding((ScrollView) root);
    }
}
