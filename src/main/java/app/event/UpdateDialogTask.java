/*
 * Runs on the main thread after the version check to show a non-cancelable update dialog built
 * from dialog_update. Colors follow night mode. The later button dismisses the dialog through
 * DismissDialogListener, and the update button opens updateUrl through OpenLinkListener. Nothing
 * is shown while the activity is finishing, and any exception during building or showing is
 * dropped.
 */
package app.event;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.syrolia.oddstalker.MainActivity;
import com.syrolia.oddstalker.OddStalker;
import com.syrolia.oddstalker.R;

import app.theme.ThemeColors;

public final class UpdateDialogTask implements Runnable {
    public final MainActivity activity;
    public final String updateUrl;

    public UpdateDialogTask(MainActivity activity, String str) {
        this.activity = activity;
        this.updateUrl = str;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        String str = this.updateUrl;
        if (!mainActivity.isFinishing()) {
            try {
                boolean nightMode = OddStalker.nightMode;
                CardView cardView = (CardView) mainActivity.getLayoutInflater().inflate(R.layout.dialog_update, null);
                cardView.setCardBackgroundColor(nightMode ? ThemeColors.cardDark : -1);
                TextView textView = (TextView) cardView.findViewById(R.id.update_available_title);
                TextView textView2 = (TextView) cardView.findViewById(R.id.update_available_content);
                TextView textView3 = (TextView) cardView.findViewById(R.id.btn_update_now);
                TextView textView4 = (TextView) cardView.findViewById(R.id.btn_later);
                // -1 is white and -16777216 (0xFF000000) is black, so the title and content are
                // white at night and black by day.
                textView.setTextColor(nightMode ? -1 : -16777216);
                textView2.setTextColor(nightMode ? -1 : -16777216);
                // The update-now label stays white in both modes, while the later label takes the
                // accent color of the current mode.
                textView3.setTextColor(-1);
                int col = ThemeColors.accentDay;
                if (nightMode) {
                    col = ThemeColors.accentNight;
                }
                textView4.setTextColor(col);
                // From API 21 the Material dialog theme is used; with setCancelable(false), the
                // two buttons are the only ways to close the dialog.
                Dialog create = (Build.VERSION.SDK_INT >= 21 ? new AlertDialog.Builder(mainActivity, android.R.style.Theme_Material_Dialog) : new AlertDialog.Builder(mainActivity)).setView(cardView).setCancelable(false).create();
                textView4.setOnClickListener(new DismissDialogListener(create));
                textView3.setOnClickListener(new OpenLinkListener(mainActivity, str, create));
                Window window = create.getWindow();
                if (window != null) {
                    // With a transparent window background only the card's own color shows. The
                    // window wraps its content and is centered, since gravity 17 is CENTER.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(-2, -2);
                    window.setGravity(17);
                }
                // 1 is FEATURE_NO_TITLE, requested before the dialog is shown.
                create.requestWindowFeature(1);
                create.show();
            } catch (Exception ignored) {
            }
        }
    }
}
