package app.billing;

import com.ZenneZo.photoexifeditor.R;

/**
 * Style resource ids of the billing screens, taken from the generated R.
 */
public final class Styles {
    public static final int MyAlertDialogStyle = R.style.MyAlertDialogStyle;
}
