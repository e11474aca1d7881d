/*
 * A TextView that shows its text in a medium-weight font read from the app assets. All three
 * constructors call the matching superclass constructor and then apply that font, so views made in
 * code and views inflated from layouts share it.
 */
package com.ZenneZo.photoexifeditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeaderTextView extends TextView
{
    public HeaderTextView(Context context) {
        super(context);
        // The font is set after super() returns, so it takes the place of any typeface set by XML
        // attributes or a style.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM_0.TTF"));
    }

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM_0.TTF"));
    }

    public HeaderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM_0.TTF"));
    }

}
