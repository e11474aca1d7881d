package app.modules.ads;

import com.ZenneZo.photoexifeditor.R;

/**
 * View ids of the ads screens.
 */
public class AdIds {
    public static final int interstitialActivity_rel = R.id.interstitialActivity_rel;
}
