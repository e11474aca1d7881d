/*
 * Display operations the editor presenter drives: filling the title and two fields, marking one or
 * both fields with an error, and applying fonts.
 */
package exif.editor;

import android.graphics.Typeface;

public interface DoubleIntEditorViewInterface {
    public void setValues(String title, String value1, String value2);

    public void setErrorText1(String error);

    public void setErrorText2(String error);

    public void setErrorTextBoth(String error);

    void setHeaderTextFont(Typeface tf);

    void setSimpleTextFont(Typeface tf);
}
