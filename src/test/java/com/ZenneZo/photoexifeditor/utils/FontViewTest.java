/*
 * Checks that a HeaderTextView built on the Robolectric application context comes up with a
 * typeface of its own. The typeface must be non-null and must not be the platform's
 * Typeface.DEFAULT instance.
 */
package com.ZenneZo.photoexifeditor.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Typeface;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontViewTest {
    @Test
    public void fontViewTakesItsTypefaceFromAssets() {
        Context context = RuntimeEnvironment.getApplication();
        HeaderTextView view = new HeaderTextView(context);
        assertNotNull(view.getTypeface());
        assertNotSame(Typeface.DEFAULT, view.getTypeface());
    }
}
