/*
 * Connects a premium purchase page to its hosting Activity. The constructor checks its inputs and
 * keeps weak references to the context and host. It then copies every styling value from
 * PremiumPageData into a PremiumPresenterImpl builder, passing itself to that builder, and creates
 * the presenter from it. Through the ViewListener callbacks it finishes the Activity, setting
 * RESULT_OK first on success so the launching component receives that result.
 */
package app.premium;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.billing.premium.PremiumPageData;
import premium.view.PremiumPageHost;

public  class PremiumPageController implements PresenterHost, PremiumView.ViewListener
{
    public PremiumView presenter;
    public WeakReference<Context> contextRef;
    /**
     * Weak, so the controller does not keep the host alive.
     */
    public WeakReference<PremiumPageHost> hostRef;

    public PremiumPageController(Builder builder)
    {
        PremiumPresenterImpl.PremiumPresenterBuilder premium_builder;
        // Each missing input fails fast with a RuntimeException before any reference is stored. A
        // null PremiumPageData instead surfaces as a NullPointerException at the first settings
        // read below.
        if(builder.context ==null) throw new RuntimeException("Context cannot be null");
        if(builder.host ==null) throw new RuntimeException("PremiumPageViewInterface cannot be null");
        if(builder.listener ==null) throw new RuntimeException("PremiumPagePresenterListener cannot be null");

        contextRef = new WeakReference<>(builder.context);
        hostRef = new WeakReference<>(builder.host);

        // Cannot be null here, since builder still holds the context strongly.
        Context context = contextRef.get();
        premium_builder = new PremiumPresenterImpl.PremiumPresenterBuilder(context, this, null);
        // Values are passed unchanged and in this order. The setter name, not the settings field
        // name, decides where each value lands: settings.title goes to setInAppSku, and gapTop and
        // gapBottom become the close button size.
        premium_builder
                .setInAppSku(builder.settings.title)
                .setMonthlySub(builder.settings.subtitle)
                .setYearlySub(builder.settings.footer)
                .setCardBackgroundColor(builder.settings.accentColor)
                .setCloseIconName(builder.settings.closeIconName)
                .setHeaderBackgroundColor(builder.settings.closeIconColor)
                .setHeaderTextColor(builder.settings.titleColor)
                .setHeaderFontPath(builder.settings.heroImageUrl)
                .setCommonFontPath(builder.settings.heroImageCaption)
                .setRestoreTextColor(builder.settings.buttonTextColor)
                .setMainBackgroundColor(builder.settings.buttonBorderWidth)
                .setMainBackgroundResId(builder.settings.buttonBackgroundColor)
                .setIndicatorIconName(builder.settings.bulletIconName)
                .setBulletColor(builder.settings.bulletColor)
                .setAnnualPlanBackgroundColor(builder.settings.bulletTint)
                .setOfferBannerName(builder.settings.bannerImageName)
                .setOfferTextColor(builder.settings.bannerColor)
                .setRecommendedTextColor(builder.settings.bannerTextColor)
                .setPurchaseButtonTextColor(builder.settings.priceColor)
                .setTextColor(builder.settings.priceStrikeColor)
                .setCloseButtonSizeDp(builder.settings.gapTop, builder.settings.gapBottom)
                .setCloseButtonMarginsDp(builder.settings.paddingStart, builder.settings.paddingEnd, builder.settings.marginStart, builder.settings.marginEnd)
                .setCloseButtonPadding(builder.settings.cornerRadius)
                .setRestoreDialogBackgroundColor(builder.settings.elevation)
                .setRestoreDialogCancelButtonColor(builder.settings.shadowRadius)
                .setPremiumScrollViewBackgroundColor(builder.settings.shadowOffset)
                .setBackgroundImageName(builder.settings.ctaText)
                .setFeatureGravity(builder.settings.maxLines)
                .setFeatureMarginPadding(builder.settings.ctaPaddingEnd, builder.settings.ctaMarginTop, builder.settings.ctaPaddingStart, builder.settings.ctaMarginBottom)
                .setHeaderTextSize(builder.settings.titleTextSize)
                .setTextSize(builder.settings.subtitleTextSize)
                .setFeaturesHeaderText(builder.settings.footerLinkText)
                .setFeaturesHeaderTextSize(builder.settings.footerLinkTextSize)
                .setFeaturesHeaderTextColor(builder.settings.ctaColor)
                .setShowNoThanks(builder.settings.showBadge)
                .setDismissBorderColor(builder.settings.highlightColor)
                .setDismissBackgroundColor(builder.settings.highlightTint)
                .setNoThanksButtonTextColor(builder.settings.shadowColor)
        ;
        // The presenter is created after every setter above has run, so it receives the full
        // configuration.
        presenter = new PremiumPresenterImpl(premium_builder, null);

    }

    @Override
    public void onDismiss()
    {

        // The weak reference may already be cleared. The cast requires the context to be an
        // Activity, otherwise a ClassCastException is thrown.
        if (contextRef.get() != null)
        {
            Activity activity = (Activity) contextRef.get();
            activity.finish();
        }
    }

    @Override
    public void onSuccess()
    {

        if (contextRef.get() != null)
        {
            Activity activity = (Activity) contextRef.get();
            // The result is set before finish() so it is delivered with the closing Activity.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Plain holder of the constructor inputs; the controller validates them, not the Builder.
     */
    public static class Builder{
        public final Context context;
        public final PremiumPageHost host;
        public final PresenterHost.PresenterListener listener;

        public final PremiumPageData settings;

        public Builder(Context context,PremiumPageData premiumPageData,PremiumPageHost host,PresenterHost.PresenterListener listener){
            this.context = context;
            this.host = host;
            this.listener = listener;
            this.settings = premiumPageData;
        }
    }
}
