/*
 * Opens a dialog with a fixed text, inflated from dialog_generic, over the activity given at
 * construction, and does nothing if that activity is gone or closing.
 */
package app.signal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veldelio.signalstream.R;

import java.lang.ref.WeakReference;

public class DialogClickListener implements View.OnClickListener {
    /**
     * Held weakly so that a listener kept by a view does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    private String content;

    public DialogClickListener(Activity activity, String content) {
        this.activityRef = new WeakReference<>(activity);
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        Activity activity = activityRef.get();
        // A collected, finishing or destroyed activity has no window to attach a dialog to, so the
        // click is ignored then.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_generic, null);

            TextView textView = dialogView.findViewById(R.id.dialog_content);
            if (textView != null) {
                textView.setText(content);
            }

            builder.setView(dialogView);
            Dialog dialog = builder.create();

            android.view.Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.show();
        }
    }
}
