/*
 * A TextView whose three constructors each load one decorative font from the app assets and apply
 * it right after the superclass constructor runs. The font is the same whether the view is built
 * in code or inflated from a layout.
 */
package com.ZenneZo.photoexifeditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MainScreenHeaderTextView extends TextView
{
public MainScreenHeaderTextView(Context context)
{
    super(context);
    // Typeface.createFromAsset throws if the named asset is missing, so a missing font file stops
    // the view from being built.
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "SIGNATRA.TTF"));
}

public MainScreenHeaderTextView(Context context, AttributeSet attrs)
{
    super(context, attrs);
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "SIGNATRA.TTF"));
}

public MainScreenHeaderTextView(Context context, AttributeSet attrs, int defStyle)
{
    super(context, attrs, defStyle);
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "SIGNATRA.TTF"));
}
}
