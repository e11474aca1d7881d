/*
 * Lists the calls a presenter uses to style and fill the premium page. They set the texts,
 * colours, fonts, sizes, backgrounds and visibility of the header, the features header, the
 * monthly and yearly plans, the in-app item, the offer banner, and the close, restore and
 * no-thanks buttons. Colours are ints, and drawables are passed as resource ids. The getters
 * return a layout's background as a GradientDrawable, so the caller can change its colour, stroke
 * or corners through that class's own methods; this interface has no setter for those.
 */
package premium.view;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The premium page's view as its presenter drives it; PremiumPageLayout implements it.
 */
public interface PremiumLayoutContract {
    /**
     * Adds a view made by the caller to the page; every other method here only changes or reads
     * views the page already has.
     */
    void addMessageView(View v);

    GradientDrawable getAnnualPlanLayoutBgDrawable();

    GradientDrawable getDismissLayoutBgDrawable();

    GradientDrawable getMonthlyPlanLayoutBgDrawable();

    GradientDrawable getPurchaseTemplateLayoutBgDrawable();

    GradientDrawable getRecommendedBgDrawable();

    GradientDrawable getRestorePurchaseBgDrawable();

    GradientDrawable getTrialTextYearlyBgDrawable();

    void setCloseButtonDrawable(int resId);

    void setCloseButtonPadding(int padding);

    void setCommonFont(Typeface font);

    void setFeaturesHeaderText(String text);

    void setFeaturesHeaderTextColor(int color);

    void setFeaturesHeaderTextSize(int dp);

    void setFeaturesHeaderTextVisibility(int visibility);

    void setHeaderBackgroundColor(int color);

    void setHeaderTextColor(int color);

    void setHeaderTextFont(Typeface font);

    void setHeaderTextSize(int dp);

    void setInAppItemPriceText(String text);

    void setInAppItemPurchaseButtonText(String text);

    void setInAppItemPurchaseButtonTextColor(int color);

    void setInAppItemPurchaseLayoutVisibility(int visibility);

    void setMainBackgroundColor(int color);

    /**
     * Sets the main background from a drawable resource, the counterpart of setMainBackgroundColor
     * above.
     */
    void setMainBackgroundResId(int drawable);

    void setMonthlySubsIntroPriceLayoutVisibility(int visibility);

    void setMonthlySubsIntroPriceText(String text);

    void setMonthlySubsLayoutVisibility(int visibility);

    void setMonthlySubsPriceText(String price);

    void setMonthlySubsPurchaseButtonText(String title);

    void setMonthlySubsPurchaseButtonTextColor(int color);

    void setNoThanksButtonTextColor(int color);

    void setNoThanksButtonVisibility(int visibility);

    void setOfferBannerDrawable(int resId);

    void setOfferTextColor(int color);

    void setPremiumScrollViewBackgroundColor(int color);

    void setPremiumScrollViewBackgroundImageByResId(int resId);

    void setPurchaseButtonTextColor(int color);

    void setRecommendedTextColor(int color);

    void setRestoreTextColor(int color);

    void setTextColor(int color);

    void setYearlyOfferBannerLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceText(String text);

    void setYearlySubsIntroPriceLayoutVisibility(int visibility);

    void setYearlySubsIntroPriceText(String text);

    void setYearlySubsLayoutVisibility(int visibility);

    void setYearlySubsOfferText(String text);

    void setYearlySubsPriceText(String price);

    void setYearlySubsPurchaseButtonText(String yearlySubsBtnTitle);

    void setYearlySubsPurchaseButtonTextColor(int color);

    /**
     * Width comes before height.
     */
    void setCloseButtonSize(int width, int height);

    /**
     * Arguments go right, top, left, bottom, unlike the left, top, right, bottom order of
     * Android's own margin setters, so callers must pass them in this order.
     */
    void setCloseButtonMargins(int right, int top, int left, int bottom);
}
