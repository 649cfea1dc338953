package app.theme;

import android.graphics.Color;

/** Colours of cards, subtitles and separators. */
public class ThemeColors {
    public static final int cardDark = Color.parseColor("#1E1E1E");
    public static final int subtitleText = Color.parseColor("#8A8A8A");
    public static final int separatorDark = Color.parseColor("#20FFFFFF");
    public static final int separatorLight = Color.parseColor("#1F000000");
}
