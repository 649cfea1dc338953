/*
 * A shared, stateless click handler for text views that show a link: it parses the view's text as
 * a URI and starts an ACTION_VIEW intent with it.
 */
package app.event.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/** Opens the page whose link the clicked text view shows. */
public final class LinkClickListener implements View.OnClickListener {

    public static final LinkClickListener INSTANCE = new LinkClickListener();

    @Override
    public void onClick(View view) {
        // The cast sits outside the try, so attaching this to a view that is not a TextView throws
        // ClassCastException on click.
        String link = ((TextView) view).getText().toString();
        // Like OpenLinkListener, a device with no viewer for the link leaves the screen as it is.
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception ignored) {
        }
    }
}
