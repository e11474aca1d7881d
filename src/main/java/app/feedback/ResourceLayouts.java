package app.feedback;

import com.ZenneZo.photoexifeditor.R;

/**
 * Layout ids of the feedback widget, taken from the generated R.
 */
public final class ResourceLayouts {
    public final static int helpandfeedback_view = R.layout.helpandfeedback_view;
}
