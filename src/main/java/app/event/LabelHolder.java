/*
 * Row holder that shows a text label on a card. The card color is set from night mode once, at
 * construction, while bindText sets the text and re-reads night mode for the label color on every
 * bind.
 */
package app.event;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.syrolia.oddstalker.OddStalker;
import com.syrolia.oddstalker.R;

import app.theme.ThemeColors;

public class LabelHolder extends ItemHolder {

    public final TextView label;

    public LabelHolder(View itemView) {
        super(itemView);
        boolean nightMode = OddStalker.nightMode;
        label = itemView.findViewById(R.id.label);
        ((CardView) itemView.findViewById(R.id.card)).setCardBackgroundColor(nightMode ? ThemeColors.cardDark : 0xFFFFFFFF);
    }

    @Override
    public void bindText(String text) {
        boolean nightMode = OddStalker.nightMode;
        label.setText(text);
        label.setTextColor(nightMode ? 0xFFFFFFFF : 0xFF000000);
    }
}
