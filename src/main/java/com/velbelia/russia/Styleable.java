package com.velbelia.russia;

/**
 * The attributes of MyTextView, as declared in attrs.xml: index 0 is customFont.
 */
public final class Styleable {
    public static final int[] MyTextView = R.styleable.MyTextView;
}
