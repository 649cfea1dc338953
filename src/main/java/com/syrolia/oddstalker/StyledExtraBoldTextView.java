package com.syrolia.oddstalker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import h.e.b.c.a;

public class StyledExtraBoldTextView extends AppCompatTextView {

    public StyledExtraBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        // The extra bold typeface is set once, in the constructor.
        setTypeface(a.r(getContext()));
    }
}
