package com.syrolia.oddstalker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import h.e.b.c.a;

public class StyledTextView extends AppCompatTextView {

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        Context context = getContext();
        // Load the regular font once and cache it, falling back to the default typeface
        if (a.a_4 == null) {
            try {
                a.a_4 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
            } catch (Exception e) {
                a.a_4 = Typeface.DEFAULT;
            }
        }
        setTypeface(a.a_4);
    }
}
