/*
 * Ad callback that opens EventActivity for a single event id, passed as the "id" extra, once
 * AdManager.showAdIfDue finishes, whether an ad was shown and closed or skipped.
 */
package app.event;

import android.content.Context;
import android.content.Intent;

import com.syrolia.oddstalker.EventActivity;

public final class EventOpener
        implements AdManager.AdCallback {

    public EventOpener(Context context, String id) {
        this.context = context;
        this.eventId = id;
    }

    @Override
    public final void onComplete() {
        Context context = this.context;
        String eventId = this.eventId;
        Intent intent = new Intent(context, EventActivity.class);
        intent.putExtra("id", eventId);
        context.startActivity(intent);
    }

    public final Context context;
    public final String eventId;
}
