/*
 * A Button that draws its text in a font loaded from the app assets. Each of the three
 * constructors runs the matching superclass constructor and then sets that same font, so the
 * button looks the same whether built in code or inflated from XML.
 */
package com.ZenneZo.photoexifeditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonTextView extends Button
{
public ButtonTextView(Context context, AttributeSet paramAttributeSet, int paramInt)
{
    super(context, paramAttributeSet, paramInt);
    // A new Typeface is created from the asset each time a button is built; nothing is cached
    // between instances.
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-REGULAR_0.TTF"));
}

public ButtonTextView(Context context, AttributeSet paramAttributeSet)
{
    super(context, paramAttributeSet);
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-REGULAR_0.TTF"));
}

public ButtonTextView(Context context)
{
    super(context);
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "ROBOTO-REGULAR_0.TTF"));
}

}
