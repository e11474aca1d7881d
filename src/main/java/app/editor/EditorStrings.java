package app.editor;

import com.ZenneZo.photoexifeditor.R;

/** Strings of the text and number editor. */
public final class EditorStrings {
    public static final int edit_empty_error = R.string.edit_empty_error;
}
