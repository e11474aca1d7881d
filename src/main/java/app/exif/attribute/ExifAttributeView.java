/*
 * Display operations a presenter calls on an attribute row: text, fonts, and the edit button's
 * icon and visibility.
 */
package app.exif.attribute;

import android.graphics.Typeface;

public interface ExifAttributeView {
    void setTitleAndValue(String title,String value);
    void showLockIcon();
    void showEditIcon();
    void setHeaderTextFont(Typeface textTypeface);
    void setSimpleTextFont(Typeface textTypeface);
    void hideEditButton();
}
