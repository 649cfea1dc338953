/*
 * Base activity that, after inflating a layout, styles the shared toolbar for day or night mode
 * from OddStalker.nightMode and wires the back button to BackClickListener. Every layout set
 * through it must contain the toolbar_card, back and page_title views, or findViewById returns
 * null and the following calls throw.
 */
package app.event;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.syrolia.oddstalker.OddStalker;
import com.syrolia.oddstalker.R;

import app.theme.ThemeColors;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity
    extends AppCompatActivity {

  @Override
  public void setContentView(int layoutResID) {
    getDelegate().setContentView(layoutResID);

    boolean nightMode = OddStalker.nightMode;

    CardView backCard = findViewById(R.id.toolbar_card);
    backCard.setCardBackgroundColor(nightMode ? ThemeColors.barDark : Color.WHITE);

    ImageView backBtn = findViewById(R.id.back);
    backBtn.setColorFilter(nightMode ? Color.WHITE : Color.BLACK, PorterDuff.Mode.SRC_ATOP);
    backBtn.setOnClickListener(new BackClickListener(this));

    TextView title = findViewById(R.id.page_title);
    title.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
  }
}
