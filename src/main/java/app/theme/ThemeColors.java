/*
 * Holds colour ints. Most are constants parsed once when the class loads. The two menu-button
 * colours are mutable and change only when updateForNightMode is called after the nightMode flag
 * changes.
 */
package app.theme;

import android.graphics.Color;

import com.syrolia.oddstalker.OddStalker;

/**
 * Colours of cards, bars, accents, tabs, menu buttons, subtitles and separators;
 * updateForNightMode() sets the ones that follow night mode.
 */
public class ThemeColors {
    public static final int cardDark = Color.parseColor("#1E1E1E");
    public static final int barDark = Color.parseColor("#2C2C2C");
    public static final int accentDay = Color.parseColor("#1565C0");
    public static final int accentNight = Color.parseColor("#64B5F6");
    public static final int tabText = Color.parseColor("#DE000000");
    public static final int tabIndicator = Color.parseColor("#1565C0");
    public static final int subtitleText = Color.parseColor("#8A8A8A");
    public static final int separatorDark = Color.parseColor("#20FFFFFF");
    public static final int separatorLight = Color.parseColor("#1F000000");
    /**
     * The defaults match the day values, so day mode is right even before updateForNightMode has
     * run.
     */
    public static int menuButtonOn = Color.BLACK;
    public static int menuButtonOff = Color.parseColor("#9E9E9E");

    public static void updateForNightMode() {
        menuButtonOn = OddStalker.nightMode ? Color.WHITE : Color.BLACK;
        menuButtonOff = OddStalker.nightMode ? Color.parseColor("#757575") : Color.parseColor("#9E9E9E");
    }
}
