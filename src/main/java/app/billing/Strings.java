/*
 * Gives the billing screens their string resource ids as static int fields. Each one is the
 * same-named id in the app's generated R, so the screens read text through these names. Removing
 * or renaming a string resource makes the build fail here.
 */
package app.billing;

import com.ZenneZo.photoexifeditor.R;

/**
 * String resource ids of the billing screens, taken from the generated R.
 */
public final class Strings {
    /**
     * Fields are kept in code-point order of the resource names, so a new id goes in its sorted
     * place, not at the end.
     */
    public static final int approx = R.string.approx;
    public static final int billed_onetime = R.string.billed_onetime;
    public static final int billing_unavailable = R.string.billing_unavailable;
    public static final int buy_now = R.string.buy_now;
    public static final int day = R.string.day;
    public static final int dev_error = R.string.dev_error;
    public static final int error = R.string.error;
    public static final int feature_not_supported = R.string.feature_not_supported;
    public static final int for_first = R.string.for_first;
    public static final int intro_offer = R.string.intro_offer;
    public static final int item_already_owned = R.string.item_already_owned;
    public static final int item_not_owned = R.string.item_not_owned;
    public static final int lifetime_access = R.string.lifetime_access;
    public static final int no_purchase_found = R.string.no_purchase_found;
    public static final int ok = R.string.ok;
    public static final int purchased = R.string.purchased;
    public static final int regular = R.string.regular;
    /**
     * Names are used exactly as the resources spell them; a field name that differs from its R
     * name would not compile.
     */
    public static final int restore_message = R.string.restore_message;
    public static final int restored_successfuly = R.string.restored_successfuly;
    public static final int save_premium = R.string.save_premium;
    public static final int service_disconnected = R.string.service_disconnected;
    public static final int service_timeout = R.string.service_timeout;
    public static final int service_unavailable = R.string.service_unavailable;
    public static final int start_now = R.string.start_now;
    public static final int text_month = R.string.text_month;
    public static final int text_year = R.string.text_year;
    public static final int try_free_for = R.string.try_free_for;
    public static final int unknown_error = R.string.unknown_error;
    public static final int user_canceled = R.string.user_canceled;
    public static final int week = R.string.week;
}
