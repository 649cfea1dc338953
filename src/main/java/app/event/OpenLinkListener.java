/*
 * Handles the update button. It opens the given URL with an ACTION_VIEW intent and then dismisses
 * the dialog.
 */
package app.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrolia.oddstalker.MainActivity;

public final class OpenLinkListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String url;
    public final Dialog dialog;

    public OpenLinkListener(MainActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        String url = this.url;
        Dialog dialog = this.dialog;
        // A failure to start a viewer, such as no app handling the URL, is ignored; the dialog is
        // dismissed either way.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception ignored) {
        }
        dialog.dismiss();
    }
}
