/*
 * Builds and drives a premium upgrade screen with up to three products: an in-app item, a monthly
 * subscription and a yearly subscription. The constructor validates the builder, styles a
 * PremiumPageLayout from the builder's colours, fonts, drawables and sizes, prepares the restore
 * dialog's texts, and creates a BillingImpl that reports back into this object. setFeatures is
 * called after construction; it adds the feature rows and fills the price, trial, intro-offer and
 * savings texts from the locally stored SKU details. purchase, purchaseMonthly and purchaseYearly
 * start billing flows, and restore re-queries purchases and then reads them from the local store.
 * onPurchase, restore and onPurchaseError feed results back to the screen through
 * applyPurchasedState or a dialog, and report success or dismissal to the weakly held listener.
 */
package app.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.billing.BillingImpl;
import app.billing.ColorResources;
import app.billing.IdResources;
import app.billing.PurchaseCallbacks;
import app.billing.PurchaseStore;
import app.billing.Strings;
import app.billing.Styles;
import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDao;
import app.generaldialog.DialogPresenter;
import app.generaldialog.DialogText;
import app.generaldialog.GeneralDialogPresenter;
import app.billing.premium.PurchaseRecord;
import app.billing.premium.SkuDetailRecord;
import premium.view.DisplayView;
import premium.view.PremiumLayoutContract;
import premium.view.PremiumPageLayout;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Serves two roles: the screen's PremiumView that the layout calls for purchase, restore and
 * close, and the PurchaseCallback that BillingImpl calls with purchase results.
 */
public class PremiumPresenterImpl implements PremiumView, PurchaseCallbacks.PurchaseCallback {

  /** Reference of Context and ViewListener. */
  public WeakReference<Context> contextRef;
  /**
   * Both the context and the listener are held weakly, so methods re-read them with get() and skip
   * their work when the referent has been collected.
   */
  public WeakReference<PremiumView.ViewListener> listenerRef;
  /** Reference of Layout. */
  public PremiumLayoutContract premiumView = null;
  /** Reference of restore purchase Dialog. */
  public DialogPresenter restoreDialog = null;
  /** Reference of Billing Service for billing related operations. */
  public PurchaseCallbacks billingService = null;
  /** All Product Skus. */
  public String inAppSku = null, monthlySku = null, yearlySku = null;
  /** Listener for Restore Purchase Dialog. */
  public DialogPresenter.PresenterListener restoreViewListener;
  /**
   * Holds the PageConfig built in the constructor; setFeatures casts it back to PageConfig to read
   * its styling and to add rows to its view.
   */
  public PageOptions featureList;
  /**
   * Copied from the builder in the constructor; the header row is shown only when this text is
   * non-null and non-empty, otherwise it is set to GONE.
   */
  public String featuresHeaderText = null;
  public int featuresHeaderTextSize = 22;
  public int featuresHeaderTextColor = Color.WHITE;

  /** Constructor creates PremiumScreen by given attributes and initiates billing service for billing related operations. */
  public PremiumPresenterImpl(PremiumPresenterBuilder premiumPresenterBuilder, PresenterCallback callback) {
    // Both checks run before anything else, so a missing context or listener fails with a
    // RuntimeException before any view, dialog or billing object is created.
    if(premiumPresenterBuilder.context == null){
      throw new RuntimeException("Context cannot be null");
    }
    if(premiumPresenterBuilder.listener == null){
      throw new RuntimeException("PremiumPresenterListener cannot be null");
    }

    // Wraps this presenter and is handed to the restore dialog builder below as its listener.
    restoreViewListener = new PresenterCallback(this);
    inAppSku = premiumPresenterBuilder.inAppSku;
    monthlySku = premiumPresenterBuilder.monthlySku;
    yearlySku = premiumPresenterBuilder.yearlySku;

    // Weak references are created here, and the rest of the constructor reads the context through
    // contextRef.get() rather than the builder field.
    contextRef = new WeakReference<>(premiumPresenterBuilder.context);
    listenerRef = new WeakReference<>(premiumPresenterBuilder.listener);

    premiumView = new PremiumPageLayout(contextRef.get(),this);

    // Stays 0 when no indicator name is set; getIdentifier also returns 0 when no drawable has the
    // given name.
    int indicatorIconId = 0;
    if(premiumPresenterBuilder.indicatorIconName != null)
      indicatorIconId = contextRef.get().getResources().getIdentifier(premiumPresenterBuilder.indicatorIconName,"drawable",contextRef.get().getPackageName());

    featuresHeaderText = premiumPresenterBuilder.featuresHeaderText;
    featuresHeaderTextSize = premiumPresenterBuilder.featuresHeaderTextSize;
    featuresHeaderTextColor = premiumPresenterBuilder.featuresHeaderTextColor;

    // Style for every feature row: text size, colour, font, gravity and spacing come from the
    // builder, while the indicator icon is fixed at 15 for size, width and height.
    featureList = new PageConfig
        .Builder(contextRef.get())
        .setTextSize(premiumPresenterBuilder.defaultTextSize)
        .setIcon(BitmapFactory.decodeResource(contextRef.get().getResources(), indicatorIconId))
        .setIconSize(15)
        .setIconWidth(15)
        .setIconHeight(15)
        .setIconPadding(premiumPresenterBuilder.featureMarginStart)
        .setPaddingLeft(premiumPresenterBuilder.featureMarginTop)
        .setPaddingTop(premiumPresenterBuilder.featureMarginEnd)
        .setPaddingRight(premiumPresenterBuilder.featureMarginBottom)
        .setGravity(premiumPresenterBuilder.featureGravity)
        .setTextColor(premiumPresenterBuilder.bulletColor)
        .setFontPath(premiumPresenterBuilder.commonFontPath)
        .build();

    // Registering this presenter on the billing object means purchase results arrive at onPurchase
    // and onPurchaseError rather than at the builder's listener.
    BillingImpl billingImpl = BillingImpl.newBuilder(contextRef.get()).build();
    billingService = billingImpl;
    // Registers this presenter, held weakly, as the target for onPurchase and onPurchaseError.
    billingImpl.listenerRef = new WeakReference<>(this);
    // All layout styling is inside this guard, so if the context were already gone no styling
    // happens and restoreDialog stays null, which sends restore and onPurchaseError to their
    // AlertDialog fallback.
    if(contextRef.get() != null && premiumView != null) {

      if(featuresHeaderText != null && !featuresHeaderText.isEmpty()){
        premiumView.setFeaturesHeaderText(featuresHeaderText);
        premiumView.setFeaturesHeaderTextColor(featuresHeaderTextColor);
        premiumView.setFeaturesHeaderTextSize( featuresHeaderTextSize);
        premiumView.setFeaturesHeaderTextVisibility(View.VISIBLE);
      }
      else {
        premiumView.setFeaturesHeaderTextVisibility(View.GONE);
      }
      // The card colour is used for the fill and outline of the small badges, and only as the
      // outline of the plan cards, whose fill is annualPlanBackgroundColor.
      int cardBackgroundColor = premiumPresenterBuilder.cardBackgroundColor;
      int annualPlanBackgroundColor = premiumPresenterBuilder.annualPlanBackgroundColor;

      // stroke color borders
      GradientDrawable restorePurchaseBgDrawable = premiumView.getRestorePurchaseBgDrawable();
      // Fill and stroke share one colour, so the 1.5 dp border is invisible against the fill and
      // only sets the drawn size of the shape.
      restorePurchaseBgDrawable.setColor(cardBackgroundColor);
      restorePurchaseBgDrawable.setStroke(dpToPx(contextRef.get(), 1.5f), cardBackgroundColor);

      GradientDrawable recommendedBgDrawable = premiumView.getRecommendedBgDrawable();
      recommendedBgDrawable.setColor(cardBackgroundColor);
      recommendedBgDrawable.setStroke(dpToPx(contextRef.get(), 1.5f), cardBackgroundColor);

      GradientDrawable trialTextYearlyBgDrawable = premiumView.getTrialTextYearlyBgDrawable();
      trialTextYearlyBgDrawable.setColor(cardBackgroundColor);
      trialTextYearlyBgDrawable.setStroke(dpToPx(contextRef.get(), 1.5f), cardBackgroundColor);

      // The annual, monthly and template plan cards all get the same fill and border; there is no
      // separate monthly colour in the builder.
      GradientDrawable annualPlanLayoutBgDrawable = premiumView.getAnnualPlanLayoutBgDrawable();
      annualPlanLayoutBgDrawable.setColor(annualPlanBackgroundColor);
      annualPlanLayoutBgDrawable.setStroke(dpToPx(contextRef.get(), 1.5f), cardBackgroundColor);

      GradientDrawable monthlyPlanLayoutBgDrawable = premiumView.getMonthlyPlanLayoutBgDrawable();
      monthlyPlanLayoutBgDrawable.setColor(annualPlanBackgroundColor);
      monthlyPlanLayoutBgDrawable.setStroke(dpToPx(contextRef.get(), 1.5f), cardBackgroundColor);

      GradientDrawable purchaseTemplateLayoutBgDrawable = premiumView.getPurchaseTemplateLayoutBgDrawable();
      purchaseTemplateLayoutBgDrawable.setColor(annualPlanBackgroundColor);
      purchaseTemplateLayoutBgDrawable.setStroke(dpToPx(contextRef.get(), 1.5f), cardBackgroundColor);

      // if no thanks button is enabled
      if(premiumPresenterBuilder.showNoThanks) {
        // The dismiss colours are applied only in this branch, so setting them without
        // setShowNoThanks(true) has no visible effect.
        premiumView.setNoThanksButtonVisibility(View.VISIBLE);
        premiumView.setNoThanksButtonTextColor(premiumPresenterBuilder.noThanksTextColor);

        int dismissBackgroundColor = premiumPresenterBuilder.dismissBackgroundColor;
        int dismissBorderColor = premiumPresenterBuilder.dismissBorderColor;

        GradientDrawable dismissLayoutBgDrawable = premiumView.getDismissLayoutBgDrawable();
        dismissLayoutBgDrawable.setColor(dismissBackgroundColor);
        dismissLayoutBgDrawable.setStroke(dpToPx(contextRef.get(), 1.5f), dismissBorderColor);
      }
      else {
        premiumView.setNoThanksButtonVisibility(View.GONE);
      }

      // Converts the builder's dp values to pixels; width is passed first and height second.
      premiumView.setCloseButtonSize(dpToPx(contextRef.get(),premiumPresenterBuilder.closeButtonWidthDp),dpToPx(contextRef.get(),premiumPresenterBuilder.closeButtonHeightDp));

      // closeIconName defaults to "ic_close"; setting it to null keeps whatever close icon the
      // layout already has.
      if(premiumPresenterBuilder.closeIconName != null) {
        int closeIconId = contextRef.get().getResources().getIdentifier(premiumPresenterBuilder.closeIconName,"drawable",contextRef.get().getPackageName());
        premiumView.setCloseButtonDrawable(closeIconId);
      }
      premiumView.setHeaderBackgroundColor(premiumPresenterBuilder.headerBackgroundColor);
      premiumView.setHeaderTextColor(premiumPresenterBuilder.headerTextColor);
      premiumView.setHeaderTextSize(premiumPresenterBuilder.headerTextSize);
      // Fonts are loaded from the app's assets only when a path is set and non-empty; otherwise
      // the layout keeps its default typeface.
      if(premiumPresenterBuilder.headerFontPath != null && !premiumPresenterBuilder.headerFontPath.isEmpty()){
        Typeface typeface = Typeface.createFromAsset(contextRef.get().getAssets(), premiumPresenterBuilder.headerFontPath);
        premiumView.setHeaderTextFont(typeface);
      }
      if(premiumPresenterBuilder.commonFontPath != null && !premiumPresenterBuilder.commonFontPath.isEmpty()){
        Typeface typeface = Typeface.createFromAsset(contextRef.get().getAssets(), premiumPresenterBuilder.commonFontPath);
        premiumView.setCommonFont(typeface);
      }
      premiumView.setRestoreTextColor(premiumPresenterBuilder.restoreTextColor);
      // -1 is the sentinel meaning "no background resource", in which case the solid
      // mainBackgroundColor is applied instead.
      if(premiumPresenterBuilder.mainBackgroundResId != -1){
        premiumView.setMainBackgroundResId(premiumPresenterBuilder.mainBackgroundResId);
      } else {
        premiumView.setMainBackgroundColor(premiumPresenterBuilder.mainBackgroundColor);
      }
      // offerBannerName defaults to "offer_banner"; a name that matches no drawable passes
      // resource id 0 to the layout.
      if(premiumPresenterBuilder.offerBannerName != null) {
        int offerBadgeId = contextRef.get().getResources().getIdentifier(premiumPresenterBuilder.offerBannerName,"drawable",contextRef.get().getPackageName());
        premiumView.setOfferBannerDrawable(offerBadgeId);
      }
      premiumView.setOfferTextColor(premiumPresenterBuilder.offerTextColor);
      premiumView.setRecommendedTextColor(premiumPresenterBuilder.recommendedTextColor);
      premiumView.setPurchaseButtonTextColor(premiumPresenterBuilder.purchaseButtonTextColor);
      premiumView.setTextColor(premiumPresenterBuilder.textColor);
      // Each margin is converted from dp to pixels before it reaches the layout; dpToPx rounds to
      // the nearest pixel.
      premiumView.setCloseButtonMargins(dpToPx(contextRef.get(), premiumPresenterBuilder.closeButtonMarginRightDp),
              dpToPx(contextRef.get(), premiumPresenterBuilder.closeButtonMarginTopDp),
              dpToPx(contextRef.get(), premiumPresenterBuilder.closeButtonMarginLeftDp),
              dpToPx(contextRef.get(),premiumPresenterBuilder.closeButtonMarginBottomDp)
      );

      premiumView.setCloseButtonPadding(dpToPx(contextRef.get(),premiumPresenterBuilder.closeButtonPaddingDp));

      // restoreDialog starts as null, so it is built exactly once here; title font and colours
      // follow the header styling and the right-side done button is hidden.
      if(restoreDialog == null) {
        restoreDialog = new GeneralDialogPresenter
            .Builder(contextRef.get(), restoreViewListener)
            .setTextFont(null)
            .setTitleFont(premiumPresenterBuilder.headerFontPath)
            .setButtonBackgroundColor(Color.TRANSPARENT)
            .setButtonTextColor(premiumPresenterBuilder.textColor)
            .setButtonTextSize(12)
            .setCancelBtnBackgroundColor( premiumPresenterBuilder.restoreDialogCancelButtonColor)
            .setTitleTextColor(premiumPresenterBuilder.headerTextColor)
            .setHeaderBackgroundColor(Color.TRANSPARENT)
            .setHeaderTextSize(16)
            .setTextSize(12)
            .setTextColor(premiumPresenterBuilder.textColor)
            .setRightDoneBtnVisibility(View.GONE)
            .setViewBackgroundColor(premiumPresenterBuilder.restoreDialogBackgroundColor)
            .build();
      }

      // These texts say that no purchase was found and are shared by both uses of the dialog:
      // restore with an empty store, and onPurchaseError.
      DialogText dialogText = new DialogText();
      dialogText.title = contextRef.get().getString(Strings.restore_message);
      dialogText.description = contextRef.get().getResources().getString(Strings.no_purchase_found);
      dialogText.cancelText = contextRef.get().getResources().getString(Strings.ok);

      restoreDialog.setTexts(dialogText);

      // A named image takes precedence over the scroll view colour; the colour is used only when
      // the name is null or empty.
      if(premiumPresenterBuilder.backgroundImageName != null && !premiumPresenterBuilder.backgroundImageName.equals("")){
        int backgroundDrawableId = contextRef.get().getResources().getIdentifier(premiumPresenterBuilder.backgroundImageName,"drawable",contextRef.get().getPackageName());
        // getIdentifier returns 0 for an unknown name; in that case only an error is logged, and
        // neither image nor colour is applied to the scroll view.
        if(backgroundDrawableId != 0) {
          premiumView.setPremiumScrollViewBackgroundImageByResId(backgroundDrawableId);
        } else {
          Log.e("PremiumPresenterImpl", "setupUI: No Such Resource found !!");
        }
      } else {
        premiumView.setPremiumScrollViewBackgroundColor(premiumPresenterBuilder.premiumScrollViewBackgroundColor);
      }
    }
  }

  /**
   * Adds one row per feature string, then fills each product's layout from SKU details that were
   * saved locally earlier, without querying billing; a product whose details are not stored yet
   * stays visible with the layout's default texts.
   */
  @Override
  public void setFeatures(List<String> features) {
    /** Abort, if context is null. */
    if(contextRef.get() == null) {
      return;
    }
    final Resources resources = contextRef.get().getResources();

    // A null or empty list skips both the rows and addMessageView, but the price sections below
    // still run.
    if(features != null && !features.isEmpty()){
      PageConfig pageConfig = (PageConfig) featureList;
      if(features.size() > 0) {
        for(int i = 0; i < features.size(); i++) {
          // Rows are built with the PageConfig's own context; if that context has been collected
          // the row is silently skipped.
          if(pageConfig.contextRef.get() != null) {
            // one row per entry: optional icon followed by the text
            LinearLayout rowLayout = new LinearLayout(pageConfig.contextRef.get());
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The config's iconPadding is used as both the left and right margin of the whole row.
            int rowMargin = pageConfig.iconPadding;
            rowParams.setMargins(rowMargin, 0, rowMargin, 0);
            rowParams.gravity = pageConfig.gravity;
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            if(pageConfig.icon != null) {
              ImageView iconView = new ImageView(pageConfig.contextRef.get());
              LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(pageConfig.width, pageConfig.height);
              iconView.setLayoutParams(iconParams);
              iconView.setImageBitmap(pageConfig.icon);
              // Gravity is set on the params object after it was attached; the view keeps that
              // same object and reads it at layout, so the change still applies.
              iconParams.gravity = Gravity.CENTER_VERTICAL;
              rowLayout.addView(iconView);
            }
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(pageConfig.contextRef.get());
            textView.setText(features.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pageConfig.textSize);
            textView.setTextColor(pageConfig.textColor);
            textView.setAllCaps(pageConfig.allCaps);
            textView.setGravity(pageConfig.gravity);
            Typeface typeface = pageConfig.typeface;
            if(typeface != null) {
              textView.setTypeface(typeface);
            }
            textView.setLayoutParams(textParams);
            // Top, left and right margins are converted from dp through the config's dpToPx; the
            // bottom margin is always 0.
            textParams.setMargins(pageConfig.dpToPx(pageConfig.contextRef.get(), pageConfig.paddingLeft),
                    pageConfig.dpToPx(pageConfig.contextRef.get(), pageConfig.paddingTop),
                    pageConfig.dpToPx(pageConfig.contextRef.get(), pageConfig.paddingRight),
                    0);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            rowLayout.addView(textView);
            ((LinearLayout) ((DisplayView) pageConfig.view).findViewById(IdResources.linearLayout_addTextView))
                    .addView(rowLayout);
          }
        }
      }
      // The message view is added to the page once, after all rows have gone into its inner
      // container.
      premiumView.addMessageView((View) ((PageConfig) featureList).view);
    }

    // One store instance supplies both the SKU details used for prices and the purchased flags
    // used for button labels.
    PurchaseStore store = PurchaseStore.getInstance(contextRef.get());
    SkuDetailsDao skuDetailsDao = store.getSkuDetailsDao();

    // Each product follows the same pattern: a null SKU hides its layout, a SKU without stored
    // details keeps the layout visible with default texts, and stored details fill the price and
    // button texts.
    if(inAppSku != null){
      SkuDetailRecord skuDetailRecord = skuDetailsDao.getSkuDetails(inAppSku);

      if(skuDetailRecord != null){
        premiumView.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
        float actual_price;
        // Prices are stored in micros; for example 4990000 micros divided by 1000000 gives 4.99.
        // The float is appended with its default string form, so 5000000 shows as 5.0.
        actual_price = skuDetailRecord.priceMicros / 1000000.0f;
        String currencyCode = skuDetailRecord.currencyCode;
        boolean isPurchased = store.isPurchased(inAppSku);

        String priceDetails = resources.getString(Strings.billed_onetime) + " " + currencyCode + " " +
                (actual_price) + " " + resources.getString(Strings.lifetime_access);
        // The button reads the purchased label or buy-now, and is turned green only when the store
        // reports the SKU as purchased.
        String buttonText = resources.getString((isPurchased) ? Strings.purchased : Strings.buy_now);
        int color = ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen);
        premiumView.setInAppItemPriceText(priceDetails);
        premiumView.setInAppItemPurchaseButtonText(buttonText);
        if(isPurchased) {
          premiumView.setInAppItemPurchaseButtonTextColor(color);
        }
      }
      else {
        premiumView.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);// no stored details yet: the item stays visible
      }
    }
    else {
      premiumView.setInAppItemPurchaseLayoutVisibility(View.GONE);
    }

    if(monthlySku != null) {
      SkuDetailRecord skuDetailRecord = skuDetailsDao.getSkuDetails(monthlySku);
      if(skuDetailRecord != null) {
        premiumView.setMonthlySubsLayoutVisibility(View.VISIBLE);
        float actual_price;
        actual_price = skuDetailRecord.priceMicros / 1000000.0f;
        long introPriceMicros = skuDetailRecord.introPriceMicros;
        String currencyCode = skuDetailRecord.currencyCode;
        boolean isPurchased = store.isPurchased(monthlySku);

        String priceDetails = resources.getString(Strings.regular) + " : " + currencyCode + " " + (actual_price) + "/" + resources.getString(Strings.text_month);
        String buttonText = resources.getString((isPurchased) ? Strings.purchased : Strings.start_now);
        int color = ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen);
        premiumView.setMonthlySubsPriceText(priceDetails);
        premiumView.setMonthlySubsPurchaseButtonText(buttonText);
        if(isPurchased) {
          premiumView.setMonthlySubsPurchaseButtonTextColor(color);
        }
        // The trial period is an ISO-8601 style string; "P7D" trims to length 3, substring(1, 2)
        // gives "7", and the final 'D' gives the day unit. For a string of length 2 or less the
        // count stays empty. A purchased product keeps its purchased label.
        if(!isPurchased && !skuDetailRecord.freeTrialPeriod.trim().isEmpty()) {
          String trial = skuDetailRecord.freeTrialPeriod.trim();
          String trialPeriod = "";
          if(trial.length() > 2) {
            trialPeriod = trial.substring(1, trial.length() - 1);
          }
          String trialText = resources.getString(Strings.try_free_for) + " " + trialPeriod + " " + getPeriodUnitText(resources, trial);
          premiumView.setMonthlySubsPurchaseButtonText(trialText);
        }
        // The intro row is filled only when the intro price is positive, otherwise it is hidden;
        // if the intro period has no recognised unit letter, month is used.
        if(introPriceMicros > 0L) {
          float introPriceFloat = introPriceMicros / 1000000.0f;
          String introCycleType = skuDetailRecord.introPricePeriod;
          int introCycleInt = skuDetailRecord.introPriceCycles;

          String introUnit = getPeriodUnitText(resources, introCycleType);
          if(introUnit.isEmpty()) {
            introUnit = resources.getString(Strings.text_month);
          }
          String introPriceText = resources.getString(Strings.intro_offer) + " : " + currencyCode + " " + introPriceFloat + "/" + introUnit + " " + resources.getString(Strings.for_first) + " " + introCycleInt + " " + introUnit;
          premiumView.setMonthlySubsIntroPriceText(introPriceText);
        } else {
          premiumView.setMonthlySubsIntroPriceLayoutVisibility(View.GONE);
        }
      } else {
        premiumView.setMonthlySubsLayoutVisibility(View.VISIBLE);// no stored details yet: the item stays visible
      }
    }
    else {
      premiumView.setMonthlySubsLayoutVisibility(View.GONE);
    }

    if(yearlySku != null) {
      SkuDetailRecord skuDetailRecord = skuDetailsDao.getSkuDetails(yearlySku);
      if(skuDetailRecord != null) {
        premiumView.setYearlySubsLayoutVisibility(View.VISIBLE);
        float actual_price;
        actual_price = skuDetailRecord.priceMicros / 1000000.0f;
        long introPriceMicros = skuDetailRecord.introPriceMicros;
        String currencyCode = skuDetailRecord.currencyCode;
        boolean isPurchased = store.isPurchased(yearlySku);

        String priceDetails = resources.getString(Strings.regular) + " : " + currencyCode + " " + (actual_price) + "/" + resources.getString(Strings.text_year);
        String buttonText = resources.getString((isPurchased) ? Strings.purchased : Strings.start_now);
        int color = ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen);
        premiumView.setYearlySubsPriceText(priceDetails);
        premiumView.setYearlySubsPurchaseButtonText(buttonText);
        if(isPurchased) {
          premiumView.setYearlySubsPurchaseButtonTextColor(color);
        }
        // These flags record whether the savings and approximate-price texts were actually set;
        // each layout that was not filled is hidden after the calculation.
        boolean shouldShowOfferBanner = false;
        boolean shouldShowApproxPrice = false;

        if(!isPurchased && !skuDetailRecord.freeTrialPeriod.trim().isEmpty()) {
          String trial = skuDetailRecord.freeTrialPeriod.trim();
          String trialPeriod = "";
          if(trial.length() > 2) {
            trialPeriod = trial.substring(1, trial.length()-1);
          }
          String trialText = resources.getString(Strings.try_free_for) + " " + trialPeriod +" "+ getPeriodUnitText(resources, trial);
          premiumView.setYearlySubsPurchaseButtonText(trialText);
        }
        if(introPriceMicros > 0L) {
          float introPriceFloat = introPriceMicros / 1000000.0f;
          String introCycleType = skuDetailRecord.introPricePeriod;
          int introCycleInt = skuDetailRecord.introPriceCycles;

          String introUnit = getPeriodUnitText(resources, introCycleType);
          if(introUnit.isEmpty()) {
            introUnit = resources.getString(Strings.text_year);
          }
          String introPriceText = resources.getString(Strings.intro_offer) + " : " + currencyCode + " " + (introPriceFloat) + "/" + introUnit + " " + resources.getString(Strings.for_first) + " " + (introCycleInt) + " " + introUnit;

          premiumView.setYearlySubsIntroPriceText(introPriceText);
        } else {
          premiumView.setYearlySubsIntroPriceLayoutVisibility(View.GONE);
        }
        // The savings are computed only when the monthly SKU is set and its details are stored,
        // since the yearly cost is compared against the full monthly price.
        if(monthlySku != null) {
            SkuDetailRecord monthlyDetailRecord = skuDetailsDao.getSkuDetails(monthlySku);
            if (monthlyDetailRecord != null) {

              // Formatting with US symbols always produces '.' as the decimal separator, which
              // Float.parseFloat requires to read the value back.
              DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
              DecimalFormat df = new DecimalFormat("0.00", otherSymbols);

              try {
                float fullMonthPrice = monthlyDetailRecord.priceMicros / 1000000.0f;
                float partialMonth;
                if(introPriceMicros > 0L) {
                  partialMonth = introPriceMicros / 1000000.0f;
                }
                else {
                  partialMonth = actual_price;
                }
                // Example: yearly 29.99 with no intro price gives 29.99 / 12 = 2.499, formatted as
                // "2.50" and parsed back to 2.5; against a monthly 4.99 that is 100 - 250 / 4.99 =
                // 49.9, which rounds to 50%. A positive intro price is used instead of the regular
                // yearly price.
                partialMonth = partialMonth / 12.0f;
                partialMonth = Float.parseFloat(df.format(partialMonth));

                int percentDecrease = Math.round(100.0f - (100.0f * partialMonth) / fullMonthPrice);

                String saveText = resources.getString(Strings.save_premium) + "\n" + percentDecrease + "%";
                premiumView.setYearlySubsOfferText(saveText);
                shouldShowOfferBanner = true;

                // Nested so that a failure while building the approximate price hides only that
                // line and leaves the savings banner shown.
                try {
                  String approxCost = "(" + resources.getString(Strings.approx) + " " + currencyCode + " " + (partialMonth) + "/" +resources.getString(Strings.text_month) + ")";
                  premiumView.setYearlySubsApproxPriceText(approxCost);
                  shouldShowApproxPrice = true;
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
        }
        // Also reached when the monthly details are missing or the calculation threw, so the
        // banner and approximate price never show stale layout defaults.
        if(!shouldShowOfferBanner) {
            premiumView.setYearlyOfferBannerLayoutVisibility(View.GONE);
        }
        if(!shouldShowApproxPrice) {
            premiumView.setYearlySubsApproxPriceLayoutVisibility(View.GONE);
        }

      } else {
        premiumView.setYearlySubsLayoutVisibility(View.VISIBLE);// no stored details yet: the item stays visible
      }
    }
    else {
      premiumView.setYearlySubsLayoutVisibility(View.GONE);
    }
  }

  /**
   * "inapp" is the Play Billing product type for one-time items; the subscription methods below
   * use "subs".
   */
  @Override
  public void purchase() {
    ((BillingImpl) billingService).launchPurchaseFlow(inAppSku, "inapp");
  }

  /**
   * Asks billing to query both product types and then immediately reads all locally stored
   * purchases, so only records already in the store at this point affect the result.
   */
  @Override
  public void restore() {
    /** Abort, if context is null. */
    if(contextRef.get() == null) {
      return;
    }
    ((BillingImpl) billingService).queryPurchases("inapp");
    ((BillingImpl) billingService).queryPurchases("subs");

    /** Get all records from db */
    List<PurchaseRecord> purchaseRecordList = null;

    // The store is opened with the billing object's own context; if that has been collected the
    // list stays null and the no-purchase dialog is shown.
    BillingImpl billingImpl = (BillingImpl) billingService;
    if(billingImpl.contextRef.get() != null) {
      PurchaseStore store = PurchaseStore.getInstance(billingImpl.contextRef.get());
      PurchaseDaoImpl purchaseDao = (PurchaseDaoImpl) store.getPurchaseDao();
      purchaseRecordList = purchaseDao.getAllPurchases();
      Log.d("IAP Demo", "No of Purchases in DB: " + purchaseRecordList.size());
    } else {
      Log.d("IAP Demo", "contextWeakReference is null.");
    }

    /** Set purchased state according to db list. */
    if(purchaseRecordList != null && purchaseRecordList.size() > 0) {
      // Every stored record is applied with the restored message; the boolean result is ignored,
      // so records matching none of the three SKUs change nothing on screen yet still count toward
      // success.
      for(PurchaseRecord record : purchaseRecordList) {
        applyPurchasedState(record, Strings.restored_successfuly);
      }
      /** Call success-callback after 2 seconds. */
      new CountDownTimer(2000, 1000) {
        // The timer is used only as a 2-second delay before reporting success; the one-second
        // ticks are ignored.
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
          if(listenerRef.get() != null) {
            listenerRef.get().onSuccess();
          }
        }
      }.start();
    }
    else {
      // Shows the dialog prepared in the constructor with its no-purchase texts; the AlertDialog
      // below is used only when the constructor's styling block did not run.
      if(restoreDialog != null) {
        restoreDialog.show();
      }
      else {
        // Non-cancelable, so the user must press OK, which only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(contextRef.get(),Styles.MyAlertDialogStyle).setMessage(contextRef.get().getResources().getString(Strings.no_purchase_found)).setCancelable(false).setPositiveButton(contextRef.get().getResources().getString(Strings.ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface1, int i) {
            dialogInterface1.dismiss();
          }
        }).create();
        alertDialog.show();
      }
    }
  }

  @Override
  public void purchaseMonthly() {
    ((BillingImpl) billingService).launchPurchaseFlow(monthlySku, "subs");
  }

  /**
   * The same "subs" flow as the monthly plan, started with the yearly SKU.
   */
  @Override
  public void purchaseYearly() {
    ((BillingImpl) billingService).launchPurchaseFlow(yearlySku, "subs");
  }

  @Override
  public View getView() {
    // Cast succeeds because premiumView is always the PremiumPageLayout created in the
    // constructor.
    return (View) premiumView;
  }

  @Override
  public void close() {
    // Only forwards the dismissal; no view or billing state is changed here.
    if(listenerRef.get() != null) {
      listenerRef.get().onDismiss();
    }
  }

  /**
   * Called by BillingImpl for a completed purchase; the matching button shows the purchased label,
   * and success is reported to the listener 2 seconds later if it is still alive.
   */
  @Override
  public void onPurchase(PurchaseRecord record) {
    /** Set state to purchased and call success-callback after 2 seconds. */
    applyPurchasedState(record, Strings.purchased);
    new CountDownTimer(2000, 1000) {
      @Override
      public void onTick(long l) {
      }
      @Override
      public void onFinish() {
        if(listenerRef.get() != null) {
          listenerRef.get().onSuccess();
        }
      }
    }.start();

  }

  /** Shows the given message on the purchase button of the item matching the record; returns true if an item matched. */
  public final boolean applyPurchasedState(PurchaseRecord record, int messageText) {
    // Compares each SKU field in turn with record.purchaseToken, checking in-app first, then
    // monthly, then yearly; the first match is changed and wins. Returns false when the context is
    // gone or no field matches.
    if(contextRef.get() != null) {
      Resources resources = contextRef.get().getResources();
      if(inAppSku != null && inAppSku.equals(record.purchaseToken)) {
        premiumView.setInAppItemPurchaseButtonText(resources.getString(messageText));
        int color = ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen);
        premiumView.setInAppItemPurchaseButtonTextColor(color);
        return true;
      } else if(monthlySku != null && monthlySku.equals(record.purchaseToken)) {
        premiumView.setMonthlySubsPurchaseButtonText(resources.getString(messageText));
        int color = ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen);
        premiumView.setMonthlySubsPurchaseButtonTextColor(color);
        return true;
      } else if(yearlySku != null && yearlySku.equals(record.purchaseToken)) {
        premiumView.setYearlySubsPurchaseButtonText(resources.getString(messageText));
        int color = ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen);
        premiumView.setYearlySubsPurchaseButtonTextColor(color);
        return true;
      }
    }
    return false;
  }

  @Override
  public void onPurchaseError(String message) {
    // When the listener has been collected nothing is shown; otherwise the same no-purchase dialog
    // as in restore appears, and the message argument is not displayed.
    if(listenerRef.get() != null) {
      if(restoreDialog != null) {
        restoreDialog.show();
      }
      else {
        AlertDialog alertDialog = new AlertDialog.Builder(contextRef.get(),Styles.MyAlertDialogStyle).setMessage(contextRef.get().getResources().getString(Strings.no_purchase_found)).setCancelable(false).setPositiveButton(contextRef.get().getResources().getString(Strings.ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface1, int i) {
            dialogInterface1.dismiss();
          }
        }).create();
        alertDialog.show();
      }
    }
  }

  /** Returns complete unit name according to short unit name. */
  public final String getPeriodUnitText(Resources resources, String unitCode) {
    // Only the last character is read, so "P1Y" gives the year text and "P3M" the month text. An
    // empty string throws from charAt(-1) and null throws as well; both are caught and give "", as
    // does any letter other than Y, M, W or D.
    try {
      char c = unitCode.charAt(unitCode.length() - 1);
      switch (c) {
        case 'Y':
          return resources.getString(Strings.text_year);
        case 'M':
          return resources.getString(Strings.text_month);
        case 'W':
          return resources.getString(Strings.week);
        case 'D':
          return resources.getString(Strings.day);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Adds 0.5 before truncating to round to the nearest pixel: 1.5 dp at density 2.0 gives 3.5,
   * truncated to 3, and at density 3.0 gives 5.0, which is 5. Returns -1 when the context is null.
   */
  public final int dpToPx(Context context, float dp) {
    int result = -1;
    if(context != null) {
      result = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    return result;
  }

  /**
   * Plain holder of options with defaults; every setter stores one value and returns the builder,
   * and the presenter's constructor reads the fields directly.
   */
  public static class PremiumPresenterBuilder {

    public final Context context;
    public final PremiumView.ViewListener listener;
    public String inAppSku = null, monthlySku = null, yearlySku = null;
    public int cardBackgroundColor = Color.parseColor("#ffb400");
    public String closeIconName = "ic_close";
    public int headerBackgroundColor = Color.parseColor("#000000");
    public int headerTextColor = Color.WHITE;
    public int headerTextSize = 18;
    public String headerFontPath = null;
    public String commonFontPath = null;
    public int restoreTextColor = Color.parseColor("#ffffff");
    public int mainBackgroundColor = Color.parseColor("#00000000");
    /**
     * -1 selects mainBackgroundColor; any other value is passed to the layout as a background
     * resource id.
     */
    public int mainBackgroundResId = -1;
    /**
     * Resolved as a drawable name in the app's package; the decoded bitmap becomes the icon at the
     * start of each feature row.
     */
    public String indicatorIconName = "dot";
    public int bulletColor = Color.parseColor("#000000");
    public int annualPlanBackgroundColor = Color.parseColor("#ffffff");
    public String offerBannerName = "offer_banner";
    public int offerTextColor = Color.parseColor("#000000");
    public int recommendedTextColor = Color.parseColor("#ffffff");
    public int purchaseButtonTextColor = Color.parseColor("#848484");
    public int textColor = Color.WHITE;
    public int closeButtonHeightDp = 30;
    public int closeButtonWidthDp = 30;
    public int closeButtonMarginLeftDp = 0;
    public int closeButtonMarginTopDp = 0;
    public int closeButtonMarginRightDp = 0;
    public int closeButtonMarginBottomDp = 0;
    public int closeButtonPaddingDp = 0;
    public int restoreDialogBackgroundColor = Color.TRANSPARENT;
    public int restoreDialogCancelButtonColor = 0;
    public int premiumScrollViewBackgroundColor = Color.TRANSPARENT;
    /**
     * Null or empty leaves the scroll view on premiumScrollViewBackgroundColor; a name with no
     * matching drawable only logs an error.
     */
    public String backgroundImageName = null;
    public int defaultTextSize = 18;
    public int featureMarginStart = 0;
    public int featureMarginTop = 0;
    public int featureMarginEnd = 0;
    public int featureMarginBottom = 0;
    public int featureGravity = Gravity.LEFT;
    public String featuresHeaderText = null;
    public int featuresHeaderTextSize = 22;
    public int featuresHeaderTextColor = Color.WHITE;
    public boolean showNoThanks = false;
    public int dismissBorderColor = Color.parseColor("#ffb400");
    public int dismissBackgroundColor = Color.WHITE;
    public int noThanksTextColor = Color.BLACK;

    /**
     * Context and listener may be null here; the check happens only when the presenter is
     * constructed from this builder.
     */
    public PremiumPresenterBuilder(Context context, PremiumView.ViewListener listener, PresenterCallback callback) {
      this.context = context;
      this.listener = listener;
    }

    /**
     * Leaving this SKU null hides the in-app layout on the page; the monthly and yearly setters
     * below work the same way for their layouts.
     */
    public PremiumPresenterBuilder setInAppSku(String value) {
      inAppSku = value;
      return this;
    }

    public PremiumPresenterBuilder setMonthlySub(String value) {
      monthlySku = value;
      return this;
    }

    public PremiumPresenterBuilder setYearlySub(String value) {
      yearlySku = value;
      return this;
    }

    public PremiumPresenterBuilder setCardBackgroundColor(int value) {
      cardBackgroundColor = value;
      return this;
    }

    public PremiumPresenterBuilder setCloseIconName(String value) {
      closeIconName = value;
      return this;
    }

    public PremiumPresenterBuilder setHeaderBackgroundColor(int value) {
      headerBackgroundColor = value;
      return this;
    }

    public PremiumPresenterBuilder setHeaderTextColor(int value) {
      headerTextColor = value;
      return this;
    }

    public PremiumPresenterBuilder setHeaderFontPath(String value) {
      headerFontPath = value;
      return this;
    }

    public PremiumPresenterBuilder setCommonFontPath(String value) {
      commonFontPath = value;
      return this;
    }

    public PremiumPresenterBuilder setRestoreTextColor(int value) {
      restoreTextColor = value;
      return this;
    }

    public PremiumPresenterBuilder setMainBackgroundColor(int value) {
      mainBackgroundColor = value;
      return this;
    }

    public PremiumPresenterBuilder setMainBackgroundResId(int value) {
      mainBackgroundResId = value;
      return this;
    }

    public PremiumPresenterBuilder setIndicatorIconName(String value) {
      indicatorIconName = value;
      return this;
    }

    public PremiumPresenterBuilder setBulletColor(int value) {
      bulletColor = value;
      return this;
    }

    public PremiumPresenterBuilder setAnnualPlanBackgroundColor(int value) {
      annualPlanBackgroundColor = value;
      return this;
    }

    public PremiumPresenterBuilder setOfferBannerName(String value) {
      offerBannerName = value;
      return this;
    }

    public PremiumPresenterBuilder setOfferTextColor(int value) {
      offerTextColor = value;
      return this;
    }

    public PremiumPresenterBuilder setRecommendedTextColor(int value) {
      recommendedTextColor = value;
      return this;
    }

    public PremiumPresenterBuilder setPurchaseButtonTextColor(int value) {
      purchaseButtonTextColor = value;
      return this;
    }

    public PremiumPresenterBuilder setTextColor(int value) {
      textColor = value;
      return this;
    }

    public PremiumPresenterBuilder setCloseButtonPadding(int value) {
      closeButtonPaddingDp = value;
      return this;
    }

    public PremiumPresenterBuilder setRestoreDialogBackgroundColor(int value) {
      restoreDialogBackgroundColor = value;
      return this;
    }

    public PremiumPresenterBuilder setRestoreDialogCancelButtonColor(int value) {
      restoreDialogCancelButtonColor = value;
      return this;
    }

    public PremiumPresenterBuilder setPremiumScrollViewBackgroundColor(int value) {
      premiumScrollViewBackgroundColor = value;
      return this;
    }

    public PremiumPresenterBuilder setBackgroundImageName(String value) {
      backgroundImageName = value;
      return this;
    }

    public PremiumPresenterBuilder setFeatureGravity(int value) {
      featureGravity = value;
      return this;
    }

    public PremiumPresenterBuilder setHeaderTextSize(int value) {
      headerTextSize = value;
      return this;
    }

    /**
     * Sets defaultTextSize, which is used only for the feature rows, in dp units.
     */
    public PremiumPresenterBuilder setTextSize(int value) {
      defaultTextSize = value;
      return this;
    }

    public PremiumPresenterBuilder setFeaturesHeaderText(String value) {
      featuresHeaderText = value;
      return this;
    }

    public PremiumPresenterBuilder setFeaturesHeaderTextSize(int value) {
      featuresHeaderTextSize = value;
      return this;
    }

    public PremiumPresenterBuilder setFeaturesHeaderTextColor(int value) {
      featuresHeaderTextColor = value;
      return this;
    }

    public PremiumPresenterBuilder setShowNoThanks(boolean value) {
      showNoThanks = value;
      return this;
    }

    public PremiumPresenterBuilder setNoThanksButtonTextColor(int value) {
      noThanksTextColor = value;
      return this;
    }

    public PremiumPresenterBuilder setDismissBorderColor(int value) {
      dismissBorderColor = value;
      return this;
    }

    public PremiumPresenterBuilder setDismissBackgroundColor(int value) {
      dismissBackgroundColor = value;
      return this;
    }

    /**
     * Height comes first here, while the layout's setCloseButtonSize receives width first.
     */
    public PremiumPresenterBuilder setCloseButtonSizeDp(int height, int width) {
      closeButtonHeightDp = height;
      closeButtonWidthDp = width;
      return this;
    }

    /**
     * Stored in dp and converted to pixels by dpToPx in the presenter's constructor.
     */
    public PremiumPresenterBuilder setCloseButtonMarginsDp(int left, int top, int right, int bottom) {
      closeButtonMarginLeftDp = left;
      closeButtonMarginTopDp = top;
      closeButtonMarginRightDp = right;
      closeButtonMarginBottomDp = bottom;
      return this;
    }

    /**
     * All four values are handed to the feature-row PageConfig setters in the presenter's
     * constructor.
     */
    public PremiumPresenterBuilder setFeatureMarginPadding(int start, int top, int end, int bottom) {
      featureMarginStart = start;
      featureMarginTop = top;
      featureMarginEnd = end;
      featureMarginBottom = bottom;
      return this;
    }

  }
}
