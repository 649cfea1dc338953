/*
 * Application class that keeps a process-wide night-mode flag, which screens read while theming.
 * It recomputes the flag at startup and on every configuration change, then has ThemeColors
 * refresh its colors.
 */
package com.syrolia.oddstalker;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import app.theme.ThemeColors;

public class OddStalker extends MultiDexApplication {

    public static boolean initialized;
    public static boolean nightMode;

    @Override
    public void onCreate() {
        super.onCreate();

        applyNightMode();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyNightMode();
    }

    public final void applyNightMode() {
        // The mask isolates the night bits, and only UI_MODE_NIGHT_YES counts, so an undefined
        // night mode is treated as day.
        nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        ThemeColors.updateForNightMode();
    }
}
