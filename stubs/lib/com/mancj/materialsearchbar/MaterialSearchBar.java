package com.mancj.materialsearchbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

/**
 * Stand-in for the search bar widget (see README): a search icon and a placeholder that open the
 * search on a tap, an edit field, an arrow that closes it again (clearing the text) and a menu icon that opens the
 * popup menu set in {@link #r}. Opening and closing are told to the listener. Its views take the
 * ids mt_placeholder, mt_editText and mt_menu of the app's resources.
 */
public class MaterialSearchBar extends LinearLayout implements View.OnClickListener {

    /** Told when the search opens (true) or closes (false). */
    public interface b {
        void a(boolean isOpened);
    }

    /** The edit field. */
    public final EditText i;
    /** The popup menu of the menu icon. */
    public PopupMenu r;

    private final ImageView search;
    private final TextView placeholder;
    private final ImageView arrow;
    private final ImageView menu;
    private b listener;
    private boolean searchOpened;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.ic_media_previous);
        arrow.setVisibility(GONE);
        arrow.setOnClickListener(v -> setSearchOpened(false));
        search = new ImageView(context);
        search.setImageResource(android.R.drawable.ic_menu_search);
        search.setOnClickListener(v -> setSearchOpened(true));
        placeholder = new TextView(context);
        placeholder.setId(id("mt_placeholder"));
        placeholder.setPadding(dp(16), 0, 0, 0);
        placeholder.setOnClickListener(v -> setSearchOpened(true));
        i = new EditText(context);
        i.setId(id("mt_editText"));
        i.setSingleLine(true);
        i.setVisibility(GONE);
        menu = new ImageView(context);
        menu.setId(id("mt_menu"));
        menu.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        menu.setVisibility(GONE);
        addView(search, new LayoutParams(dp(48), dp(48)));
        addView(arrow, new LayoutParams(dp(48), dp(48)));
        addView(placeholder, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(i, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(menu, new LayoutParams(dp(48), dp(48)));
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void setSearchOpened(boolean opened) {
        if (opened == searchOpened || (opened && !isEnabled())) {
            return;
        }
        searchOpened = opened;
        if (!opened) {
            i.setText("");
        }
        placeholder.setVisibility(opened ? GONE : VISIBLE);
        i.setVisibility(opened ? VISIBLE : GONE);
        arrow.setVisibility(opened ? VISIBLE : GONE);
        search.setVisibility(opened ? GONE : VISIBLE);
        if (opened) {
            i.requestFocus();
        }
        if (listener != null) {
            listener.a(opened);
        }
    }

    /** The menu icon opens the popup menu. */
    @Override
    public void onClick(View v) {
        if (r != null) {
            r.show();
        }
    }

    public PopupMenu getMenu() {
        return r;
    }

    public String getText() {
        return i.getText().toString();
    }

    public void setPlaceHolder(CharSequence text) {
        placeholder.setText(text);
    }

    public void setHint(CharSequence hint) {
        i.setHint(hint);
    }

    public void setOnSearchActionListener(b listener) {
        this.listener = listener;
    }

    /**
     * Ignored: this stub has no suggestions list, which the library's bar can show under the
     * field.
     */
    public void setSuggestionsEnabled(boolean enabled) {
    }

    public void setArrowIconTint(int color) {
        arrow.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setMenuIconTint(int color) {
        menu.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setSearchIconTint(int color) {
        search.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * No effect, as this stub draws no navigation icon, unlike the library's bar.
     */
    public void setNavIconTint(int color) {
    }

    /**
     * No effect, as this stub draws no clear icon, which the library's bar has.
     */
    public void setClearIconTint(int color) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        placeholder.setEnabled(enabled);
        search.setEnabled(enabled);
    }
}
