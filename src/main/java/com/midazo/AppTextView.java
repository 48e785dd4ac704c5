/*
 * A TextView subclass with no behaviour of its own; its two-argument constructor lets layouts
 * inflate it.
 */
package com.midazo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of the app's layouts, for texts and text buttons.
 */
public class AppTextView extends TextView {

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
