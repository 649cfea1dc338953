/*
 * Base row holder for event lists; bind and bindText do nothing until a subclass overrides them.
 */
package app.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.event.Event;

public class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }

    public void bind(Event event) {

    }

    public void bindText(String text) {

    }
}
