/*
 * What the presenter needs from a catalogue layout: rows placed by section, and fonts applied.
 */
package exif.catalogue;

import android.graphics.Typeface;
import android.view.View;

public interface CatalogueViewInterface {
    public void addAdvancedView(View view);

    public void addGeneralView(View view);

    void setHeaderTextFont(Typeface tf);

    void setSimpleTextFont(Typeface tf);
}
