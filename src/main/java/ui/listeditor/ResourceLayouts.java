/*
 * Holds the list editor's layout resource ids as constants, so its code reads them from one class.
 */
package ui.listeditor;

import com.ZenneZo.photoexifeditor.R;

/** Layouts of the list editor. */
public final class ResourceLayouts {
    public final static int list_editor_view = R.layout.list_editor_view;
    public final static int custom_textview_to_spinner = R.layout.custom_textview_to_spinner;
}
