/*
 * A TextView that can load its typeface from an asset file named by a layout attribute. Each
 * constructor passes its attributes to applyCustomFont. The one-argument constructor passes null,
 * so views built in code keep the default typeface.
 */
package com.velbelia.russia.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velbelia.russia.R;

public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    /**
     * Reads the customFont attribute as a font file name under assets/fonts. With no
     * attributes or no name, the default typeface stays.
     */
    private void applyCustomFont(AttributeSet attrs) {
        if(attrs != null) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);

        String customFont = a.getString(R.styleable.MyTextView_customFont);
        if (customFont != null) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/" + customFont);
            setTypeface(tf);
        }
        // recycle hands the TypedArray back for reuse, so it must come after the last read from
        // it.
        a.recycle();
        }
    }
}
