/*
 * Toggles the open event's id in EventFeed.favorites on each click of the floating button. The
 * button is relabelled with the action the next click will perform, and the set is saved on every
 * click.
 */
package app.event;

import android.view.View;

import com.syrolia.oddstalker.EventActivity;
import com.syrolia.oddstalker.R;

import java.util.LinkedHashSet;

public final class FavoriteClickListener
        implements View.OnClickListener {

    public FavoriteClickListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EventActivity eventActivity = activity;
        LinkedHashSet<String> favorites = EventFeed.favorites;
        // Membership of the id in the shared set, not the button's current label, decides whether
        // this click removes or adds.
        if (favorites.contains(eventActivity.event.id)) {
            eventActivity.floatingBtnFavorite.setText(eventActivity.getString(R.string.add_to_favorites));
            eventActivity.floatingBtnFavorite.setIconResource(R.drawable.baseline_favorite_black_24);
            favorites.remove(eventActivity.event.id);
        } else {
            eventActivity.floatingBtnFavorite.setText(eventActivity.getString(R.string.remove_from_favorites));
            eventActivity.floatingBtnFavorite.setIconResource(R.drawable.baseline_favorite_border_black_24);
            favorites.add(eventActivity.event.id);
        }
        // Saved on both branches so that the stored favorites always match the set in memory after
        // a toggle.
        EventFeed.saveFavorites(eventActivity);
    }

    public final EventActivity activity;
}
