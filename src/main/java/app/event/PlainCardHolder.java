/*
 * Row holder that only colors its card: dark at night, white otherwise. Its root view must be a
 * CardView.
 */
package app.event;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.syrolia.oddstalker.OddStalker;

import app.theme.ThemeColors;

public class PlainCardHolder extends ItemHolder {

    public PlainCardHolder(View itemView) {
        super(itemView);
        boolean nightMode = OddStalker.nightMode;
        ((CardView) itemView).setCardBackgroundColor(nightMode ? ThemeColors.cardDark : 0xFFFFFFFF);
    }

}
