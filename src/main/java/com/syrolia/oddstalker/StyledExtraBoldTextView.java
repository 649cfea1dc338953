/*
 * Text view that applies the app's extra-bold typeface from AppUtils as soon as it is built from
 * layout attributes.
 */
package com.syrolia.oddstalker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppUtils;

public class StyledExtraBoldTextView extends AppCompatTextView {

    public StyledExtraBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        setTypeface(AppUtils.getExtraBoldTypeface(getContext()));
    }
}
