/*
 * Text view that applies the regular app font when it is constructed. The font is loaded from
 * assets once and then shared through AppUtils.regularTypeface.
 */
package com.syrolia.oddstalker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppUtils;

public class StyledTextView extends AppCompatTextView {

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        Context context = getContext();
        // Load the regular font once and cache it, falling back to the default typeface
        if (AppUtils.regularTypeface == null) {
            try {
                AppUtils.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
            } catch (Exception e) {
                // The fallback is cached as well, so after a failed load the asset is never tried
                // again in this process.
                AppUtils.regularTypeface = Typeface.DEFAULT;
            }
        }
        setTypeface(AppUtils.regularTypeface);
    }
}
