/*
 * A TextView that shows its text in the regular font from the app assets. Each constructor defers
 * to the matching superclass constructor first and then replaces the typeface, so any typeface
 * given by attributes or a style is overridden.
 */
package com.ZenneZo.photoexifeditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleTextView extends TextView
{
public SimpleTextView(Context context, AttributeSet attrs, int defStyle)
{
    super(context, attrs, defStyle);
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-REGULAR_0.TTF"));
}

public SimpleTextView(Context context, AttributeSet attrs)
{
    super(context, attrs);
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-REGULAR_0.TTF"));
}

public SimpleTextView(Context context)
{
    super(context);
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-REGULAR_0.TTF"));
}

}
