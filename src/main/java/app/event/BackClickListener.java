/*
 * Forwards a view click to the host activity's onBackPressed, so the view behaves like the system
 * back button.
 */
package app.event;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final BaseActivity host;

    public BackClickListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.onBackPressed();
    }
}
