package app.billing;

import com.ZenneZo.photoexifeditor.R;

/**
 * Layout resource ids of the billing screens and the general dialog, taken from the generated R.
 */
public final class DialogResLayouts {
    public static final int activity_premium_page = R.layout.activity_premium_page;
    public static final int display_view = R.layout.display_view;
    public static final int general_dialog_view = R.layout.general_dialog_view;
    public static final int premium_view = R.layout.premium_view;
}
