/*
 * Text view that applies the app's bold typeface from AppUtils as soon as it is built from layout
 * attributes.
 */
package com.syrolia.oddstalker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppUtils;

public class StyledBoldTextView extends AppCompatTextView {

    public StyledBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        setTypeface(AppUtils.getBoldTypeface(getContext()));
    }
}
