package app.editor;

import com.ZenneZo.photoexifeditor.R;

/** Layouts of the text and number editor. */
public final class EditorLayouts {
    public static final int normal_editor_view = R.layout.normal_editor_view;
}
