package app.modules.ads;

import com.ZenneZo.photoexifeditor.R;

/**
 * Layouts of the ads screens.
 */
public class AdLayouts {
    public static final int activity_interstitial = R.layout.activity_interstitial;
}
