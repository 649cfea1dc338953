/*
 * Bottom-bar tab button holding an icon and a label, both found among its inflated children.
 * onFinishInflate must have run before setButtonEnabled, which tints both views with the theme's
 * on or off color.
 */
package com.syrolia.oddstalker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeColors;

public class MenuButton extends LinearLayout {

    public ImageView icon;
    public TextView label;

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        icon = findViewById(R.id.icon);
        label = findViewById(R.id.label);
    }

    public void setButtonEnabled(boolean enabled) {
        icon.setColorFilter(enabled ? ThemeColors.menuButtonOn : ThemeColors.menuButtonOff);
        label.setTextColor(enabled ? ThemeColors.menuButtonOn : ThemeColors.menuButtonOff);
    }
}
