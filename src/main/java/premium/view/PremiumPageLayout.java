/*
 * Builds the premium page as a RelativeLayout. The constructor inflates the premium_view layout
 * into itself and wires six click listeners that forward taps to a weakly held PremiumView. The
 * remaining methods are thin setters and getters. Each looks up a child by id on every call and
 * changes its text, color, size, font, visibility or background. Every lookup assumes the inflated
 * layout contains that id and that the child has the cast type; otherwise the call throws.
 */
package premium.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.billing.DialogResLayouts;
import app.billing.IdResources;
import app.premium.PremiumView;

public class PremiumPageLayout extends RelativeLayout implements PremiumLayoutContract
{
    /**
     * Both references are weak, so the page does not keep the context or the PremiumView alive.
     * Each listener therefore checks get() for null.
     */
    public WeakReference<Context> contextRef = null;
    public WeakReference<PremiumView> listenerRef = null;

    /**
     * premiumView may be null: only a weak reference is taken, and every listener checks get()
     * before calling it.
     */
    public PremiumPageLayout(Context context, PremiumView premiumView)
    {
        super(context);

        contextRef = new WeakReference<Context>(context);
        listenerRef = new WeakReference<PremiumView>(premiumView);

        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated children
        // to this layout. This must run before the findViewById calls below, which would otherwise
        // return null.
        inflater.inflate(DialogResLayouts.premium_view, this);

        // Close and dismiss taps both reach close(). Each listener reads listenerRef at tap time,
        // so a PremiumView collected later turns taps into no-ops.
        findViewById(IdResources.annual_plan_lay).setOnClickListener(new
                YearlyClickListener(this));
        findViewById(IdResources.monthly_plan_lay).setOnClickListener(new
                MonthlyClickListener(this));
        findViewById(IdResources.purchase_item_layout).setOnClickListener(new
                PurchaseClickListener(this));
        findViewById(IdResources.btn_close).setOnClickListener(new CloseClickListener(this));
        findViewById(IdResources.lay_dismiss).setOnClickListener(new
                DismissClickListener(this));
        findViewById(IdResources.txt_restorePurchase).setOnClickListener(new
                RestoreClickListener(this));

    }

    /**
     * The child is appended to msg_layout; a view that already has a parent makes addView throw
     * IllegalStateException.
     */
    @Override
    public void addMessageView(final View v)
    {
        ((RelativeLayout) findViewById(IdResources.msg_layout)).addView(v);
    }

    /**
     * Each drawable getter casts the child's current background, which must therefore be a
     * GradientDrawable such as one inflated from a shape, or a ClassCastException follows. Edits
     * to the returned object change that view's live background.
     */
    @Override
    public GradientDrawable getAnnualPlanLayoutBgDrawable()
    {
        return (GradientDrawable) findViewById(IdResources.annual_plan_layout).getBackground();
    }

    @Override
    public GradientDrawable getDismissLayoutBgDrawable()
    {
        return (GradientDrawable) findViewById(IdResources.lay_dismiss).getBackground();
    }

    @Override
    public GradientDrawable getMonthlyPlanLayoutBgDrawable()
    {
        return (GradientDrawable) findViewById(IdResources.monthly_plan_lay).getBackground();
    }

    @Override
    public GradientDrawable getPurchaseTemplateLayoutBgDrawable()
    {
        return (GradientDrawable) findViewById(IdResources.purchase_template_layout)
                .getBackground();
    }

    @Override
    public GradientDrawable getRecommendedBgDrawable()
    {
        return (GradientDrawable) findViewById(IdResources.txt_recommended).getBackground();
    }

    @Override
    public GradientDrawable getRestorePurchaseBgDrawable()
    {
        return  (GradientDrawable) findViewById(IdResources.txt_restorePurchase).getBackground();
    }

    @Override
    public GradientDrawable getTrialTextYearlyBgDrawable()
    {
        return (GradientDrawable) findViewById(IdResources.trial_txt_yearly).getBackground();
    }

    /**
     * Replaces the ImageView's background with the resource, not its image source.
     */
    @Override
    public void setCloseButtonDrawable(int resId)
    {
        ((ImageView) findViewById(IdResources.btn_close)).setBackgroundResource(resId);
    }

    /**
     * The same pixel value is applied to all four sides; no dp conversion happens here.
     */
    @Override
    public void setCloseButtonPadding(int padding)
    {
        ((ImageView) findViewById(IdResources.btn_close)).setPadding(padding, padding, padding, padding);
    }

    /**
     * Applies one typeface to the plan, price, offer, purchase, dismiss and feature-header texts.
     * txt_premium is left to setHeaderTextFont.
     */
    @Override
    public void setCommonFont(Typeface font)
    {
        ((TextView) findViewById(IdResources.txt_restorePurchase)).setTypeface(font);
        ((TextView) findViewById(IdResources.annual_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.trial_txt_yearly)).setTypeface(font);
        ((TextView) findViewById(IdResources.annual_intro_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.annual_approx_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.annual_regular_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.offer_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.txt_recommended)).setTypeface(font);
        ((TextView) findViewById(IdResources.month_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.trial_txt_month)).setTypeface(font);
        ((TextView) findViewById(IdResources.month_intro_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.month_regular_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdResources.text_purchase_template)).setTypeface(font);
        ((TextView) findViewById(IdResources.btn_purchase_template)).setTypeface(font);
        ((TextView) findViewById(IdResources.txt_price_purchase_template)).setTypeface(font);
        ((TextView) findViewById(IdResources.txt_dismiss)).setTypeface(font);
        ((TextView) findViewById(IdResources.featureHeaderText)).setTypeface(font);
    }

    @Override
    public void setFeaturesHeaderText(String text)
    {
        ((TextView) findViewById(IdResources.featureHeaderText)).setText(text);
    }

    @Override
    public void setFeaturesHeaderTextColor(int color)
    {
        ((TextView) findViewById(IdResources.featureHeaderText)).setTextColor(color);
    }

    /**
     * The size is in dp, so the pixel size scales with density: 18 at density 2.0 gives 36 px.
     * Unlike sp, it does not follow the user's font scale.
     */
    @Override
    public void setFeaturesHeaderTextSize(int dp)
    {
        ((TextView) findViewById(IdResources.featureHeaderText)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * Expects a View visibility constant such as View.GONE, as do the other visibility setters
     * here.
     */
    @Override
    public void setFeaturesHeaderTextVisibility(int visibility)
    {
        ((TextView) findViewById(IdResources.featureHeaderText)).setVisibility(visibility);
    }

    @Override
    public void setHeaderBackgroundColor(int color)
    {
        findViewById(IdResources.header_layout).setBackgroundColor(color);
    }

    @Override
    public void setHeaderTextColor(int color)
    {
        ((TextView) findViewById(IdResources.txt_premium)).setTextColor(color);
    }

    @Override
    public void setHeaderTextFont(Typeface font)
    {
        ((TextView) findViewById(IdResources.txt_premium)).setTypeface(font);
    }

    /**
     * Uses the same dp unit as the features header: 24 gives 72 px at density 3.0.
     */
    @Override
    public void setHeaderTextSize(int dp)
    {
        ((TextView) findViewById(IdResources.txt_premium)).setTextSize(TypedValue
                .COMPLEX_UNIT_DIP, dp);
    }

    @Override
    public void setInAppItemPriceText(String text)
    {
        ((TextView) findViewById(IdResources.txt_price_purchase_template)).setText(text);
    }

    @Override
    public void setInAppItemPurchaseButtonText(String text)
    {
        ((TextView) findViewById(IdResources.btn_purchase_template)).setText(text);
    }

    @Override
    public void setInAppItemPurchaseButtonTextColor(int color)
    {
        ((TextView) findViewById(IdResources.btn_purchase_template)).setTextColor(color);
    }

    /**
     * purchase_item_layout also carries the PurchaseClickListener, so making it GONE or INVISIBLE
     * removes that tap target as well.
     */
    @Override
    public void setInAppItemPurchaseLayoutVisibility(int visibility)
    {
        findViewById(IdResources.purchase_item_layout).setVisibility(visibility);
    }

    /**
     * This and setMainBackgroundResId both replace the one background of this layout, so whichever
     * runs last wins.
     */
    @Override
    public void setMainBackgroundColor(int color)
    {
        setBackgroundColor(color);
    }

    @Override
    public void setMainBackgroundResId(int drawable)
    {
        setBackgroundResource(drawable);
    }

    @Override
    public void setMonthlySubsIntroPriceLayoutVisibility(int visibility)
    {
        findViewById(IdResources.month_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceText(String text)
    {
        ((TextView) findViewById(IdResources.month_intro_amount_txt)).setText(text);
    }

    @Override
    public void setMonthlySubsLayoutVisibility(int visibility)
    {
        findViewById(IdResources.monthly_plan_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsPriceText(String price)
    {
        ((TextView) findViewById(IdResources.month_regular_amount_txt)).setText(price);
    }

    @Override
    public void setMonthlySubsPurchaseButtonText(String title)
    {
        ((TextView) findViewById(IdResources.trial_txt_month)).setText(title);
    }

    @Override
    public void setMonthlySubsPurchaseButtonTextColor(int color)
    {
        ((TextView) findViewById(IdResources.trial_txt_month)).setTextColor(color);
    }

    @Override
    public void setNoThanksButtonTextColor(int color)
    {
        ((TextView) findViewById(IdResources.txt_dismiss)).setTextColor(color);
    }

    /**
     * Casts lay_dismiss to RelativeLayout, so that child must be one.
     */
    @Override
    public void setNoThanksButtonVisibility(int visibility)
    {
        ((RelativeLayout) findViewById(IdResources.lay_dismiss)).setVisibility(visibility);
    }

    @Override
    public void setOfferBannerDrawable(int resId)
    {
        findViewById(IdResources.image_offer_banner).setBackgroundResource(resId);
    }

    @Override
    public void setOfferTextColor(int color)
    {
        ((TextView) findViewById(IdResources.offer_txt)).setTextColor(color);
    }

    /**
     * Sets the ImageView's background, which is drawn behind the image set by the next method and
     * shows through any transparent parts of it.
     */
    @Override
    public void setPremiumScrollViewBackgroundColor(int color)
    {
        ((ImageView) findViewById(IdResources.premium_scrollView_bg)).setBackgroundColor(color);
    }

    @Override
    public void setPremiumScrollViewBackgroundImageByResId(int resId)
    {
        ((ImageView) findViewById(IdResources.premium_scrollView_bg)).setImageResource(resId);
    }

    /**
     * Targets trial_txt_yearly, the same view as setYearlySubsPurchaseButtonTextColor, so the
     * later of the two calls decides its color.
     */
    @Override
    public void setPurchaseButtonTextColor(int color)
    {
        ((TextView) findViewById(IdResources.trial_txt_yearly)).setTextColor(color);
    }

    @Override
    public void setRecommendedTextColor(int color)
    {
        ((TextView) findViewById(IdResources.txt_recommended)).setTextColor(color);
    }

    @Override
    public void setRestoreTextColor(int color)
    {
        ((TextView) findViewById(IdResources.txt_restorePurchase)).setTextColor(color);
    }

    /**
     * Covers eleven price, plan and button texts, including trial_txt_month and
     * btn_purchase_template. Calling it after setMonthlySubsPurchaseButtonTextColor or
     * setInAppItemPurchaseButtonTextColor overrides those colors. trial_txt_yearly is not touched.
     */
    @Override
    public void setTextColor(int color)
    {
        ((TextView) findViewById(IdResources.annual_intro_amount_txt)).setTextColor(color);
        ((TextView) findViewById(IdResources.annual_approx_amount_txt)).setTextColor(color);
        ((TextView) findViewById(IdResources.annual_regular_amount_txt)).setTextColor(color);
        ((TextView) findViewById(IdResources.annual_txt)).setTextColor(color);
        ((TextView) findViewById(IdResources.month_txt)).setTextColor(color);
        ((TextView) findViewById(IdResources.month_intro_amount_txt)).setTextColor(color);
        ((TextView) findViewById(IdResources.month_regular_amount_txt)).setTextColor(color);
        ((TextView) findViewById(IdResources.text_purchase_template)).setTextColor(color);
        ((TextView) findViewById(IdResources.txt_price_purchase_template)).setTextColor(color);
        ((TextView) findViewById(IdResources.trial_txt_month)).setTextColor(color);
        ((TextView) findViewById(IdResources.btn_purchase_template)).setTextColor(color);
    }

    @Override
    public void setYearlyOfferBannerLayoutVisibility(int visibility)
    {
        findViewById(IdResources.offer_banner_layout).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceLayoutVisibility(int visibility)
    {
        findViewById(IdResources.annual_approx_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceText(String text)
    {
        ((TextView) findViewById(IdResources.annual_approx_amount_txt)).setText(text);
    }

    @Override
    public void setYearlySubsIntroPriceLayoutVisibility(int visibility)
    {
        findViewById(IdResources.annual_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsIntroPriceText(String text)
    {
        ((TextView) findViewById(IdResources.annual_intro_amount_txt)).setText(text);
    }

    /**
     * annual_plan_lay is the yearly tap target, so hiding it also removes the purchaseYearly()
     * path.
     */
    @Override
    public void setYearlySubsLayoutVisibility(int visibility)
    {
        findViewById(IdResources.annual_plan_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsOfferText(String text)
    {
        ((TextView) findViewById(IdResources.offer_txt)).setText(text);
    }

    @Override
    public void setYearlySubsPriceText(String price)
    {
        ((TextView) findViewById(IdResources.annual_regular_amount_txt)).setText(price);
    }

    @Override
    public void setYearlySubsPurchaseButtonText(String yearlySubsBtnTitle)
    {
        ((TextView) findViewById(IdResources.trial_txt_yearly)).setText(yearlySubsBtnTitle);
    }

    @Override
    public void setYearlySubsPurchaseButtonTextColor(int color)
    {
        ((TextView) findViewById(IdResources.trial_txt_yearly)).setTextColor(color);
    }

    /**
     * Edits the existing LayoutParams in place with pixel values; the new size is used at the next
     * layout pass.
     */
    @Override
    public void setCloseButtonSize(int width, int height)
    {
        ((ImageView) findViewById(IdResources.btn_close)).getLayoutParams().height = height;
        ((ImageView) findViewById(IdResources.btn_close)).getLayoutParams().width = width;
    }

    @Override
    public void setCloseButtonMargins(int right, int top, int left, int bottom)
    {
        // The cast needs the parent of btn_close to be a RelativeLayout, since these are its
        // LayoutParams.
        RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) ((ImageView) findViewById(IdResources.btn_close)).getLayoutParams();
        // Arguments arrive as right, top, left, bottom and are reordered here: (8, 4, 16, 0) gives
        // left 16, top 4, right 8, bottom 0.
        params.setMargins(left, top, right, bottom);
        ((ImageView) findViewById(IdResources.btn_close)).setLayoutParams(params);
        ((ImageView) findViewById(IdResources.btn_close)).requestLayout();
    }
}
