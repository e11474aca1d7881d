/*
 * Carries the look and text of a premium upsell screen from the caller to PremiumPageActivity:
 * plain public fields for the texts, benefit lines, colors, sizes and spacing. A caller gets a
 * PremiumPageBuilder from newBuilder(), sets its public fields, and calls build(). build() copies
 * every value into a new PremiumPageData, and launch() starts the activity with it. The object
 * crosses into the activity as a Parcelable, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order.
 */
package app.billing.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.quareto.android_module_billing.view.PremiumPageActivity;

import java.util.ArrayList;
import java.util.List;

public class PremiumPageData implements Parcelable {
    /**
     * Both constructors assign every field, so the initializers in this class never show up in a
     * built or unparceled object. The defaults that take effect are the ones in
     * PremiumPageBuilder.
     */
    public String title = null;//title
    public String subtitle = null;
    public String footer = null;
    /**
     * After build() this is the builder's own list object, not a copy, so adding to either one
     * changes both.
     */
    public List<String> benefits = new ArrayList<>();

    public int accentColor;

    public String closeIconName;
    public int closeIconColor;
    public int titleColor;//title text color

    public String heroImageUrl;
    public String heroImageCaption;

    public int buttonTextColor;
    public int buttonBorderWidth;
    public int buttonBackgroundColor;
    public String bulletIconName;
    public int bulletColor;
    public int bulletTint;
    public String bannerImageName;
    public int bannerColor;
    public int bannerTextColor;
    public int priceColor;
    public int priceStrikeColor;

    public int gapTop;
    public int gapBottom;

    public int paddingStart;
    public int paddingEnd;

    public int marginStart;
    public int marginEnd;

    public int cornerRadius;
    public int elevation;
    public int shadowRadius;
    public int shadowOffset = 0;
    public int shadowColor = Color.BLACK;

    public String ctaText = null;
    public int ctaMarginTop = 0;
    public int ctaMarginBottom = 0;
    public int ctaPaddingStart = 0;
    public int ctaPaddingEnd = 0;
    public int maxLines = 3;
    public int titleTextSize = 18;
    public int subtitleTextSize = 18;

    public String footerLinkText = null;
    public int footerLinkTextSize = 22;
    public int ctaColor = Color.WHITE;
    public boolean showBadge = false;
    public int highlightColor = Color.parseColor("#ffb400");

    public int highlightTint = Color.WHITE;

    /**
     * Private, so outside code gets an instance only through newBuilder().build() or by
     * unparceling. It copies all 46 builder fields one by one, and any field added to the builder
     * must also be copied here or it keeps this class's initializer.
     */
    private PremiumPageData(PremiumPageBuilder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        footer = builder.footer;
        // Assigns the reference, so every object built from one builder shares one benefits list.
        benefits = builder.benefits;
        accentColor = builder.accentColor;

        closeIconName = builder.closeIconName;
        closeIconColor = builder.closeIconColor;
        titleColor = builder.titleColor;

        heroImageUrl = builder.heroImageUrl;
        heroImageCaption = builder.heroImageCaption;

        buttonTextColor = builder.buttonTextColor;
        buttonBorderWidth = builder.buttonBorderWidth;
        buttonBackgroundColor = builder.buttonBackgroundColor;
        bulletIconName = builder.bulletIconName;
        bulletColor = builder.bulletColor;
        bulletTint = builder.bulletTint;
        bannerImageName = builder.bannerImageName;
        bannerColor = builder.bannerColor;
        bannerTextColor = builder.bannerTextColor;
        priceColor = builder.priceColor;
        priceStrikeColor = builder.priceStrikeColor;

        cornerRadius = builder.cornerRadius;

        paddingStart = builder.paddingStart;
        paddingEnd = builder.paddingEnd;

        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;

        gapTop = builder.gapTop;
        gapBottom = builder.gapBottom;
        elevation = builder.elevation;
        shadowRadius = builder.shadowRadius;
        shadowOffset = builder.shadowOffset;
        ctaText = builder.ctaText;
        ctaMarginTop = builder.ctaMarginTop;
        ctaMarginBottom = builder.ctaMarginBottom;
        ctaPaddingStart = builder.ctaPaddingStart;
        ctaPaddingEnd = builder.ctaPaddingEnd;
        maxLines = builder.maxLines;
        titleTextSize = builder.titleTextSize;
        subtitleTextSize = builder.subtitleTextSize;
        footerLinkText = builder.footerLinkText;
        footerLinkTextSize = builder.footerLinkTextSize;
        ctaColor = builder.ctaColor;
        showBadge = builder.showBadge;
        highlightColor = builder.highlightColor;
        highlightTint = builder.highlightTint;
        shadowColor = builder.shadowColor;
    }

    /**
     * The only way to get a builder, because PremiumPageBuilder's constructor is private.
     */
    public static PremiumPageBuilder newBuilder() {

        return new PremiumPageBuilder();
    }

    /**
     * Android looks up this public static CREATOR field when it rebuilds the object from an Intent
     * extra. createFromParcel hands off to the Parcel constructor, which reads the values back.
     */
    public static final Creator<PremiumPageData> CREATOR = new Creator<PremiumPageData>() {
        @Override
        public PremiumPageData createFromParcel(Parcel in) {
            return new PremiumPageData(in);
        }

        @Override
        public PremiumPageData[] newArray(int size) {
            // Only allocates an array of nulls; Parcel fills the slots itself when it reads arrays
            // of this type.
            return new PremiumPageData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Writes the fields in a fixed order with no names or tags: 4 strings/list, then the colors,
     * then the spacing and CTA values, ending with shadowColor. The Parcel constructor reads them
     * back by position only. If one write is moved, every later read gets the wrong value. For
     * example, swapping gapTop and gapBottom here would silently swap them on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(footer);
        // Written as a length followed by each string, and read back by createStringArrayList in
        // the Parcel constructor.
        dest.writeStringList(benefits);

        dest.writeInt(accentColor);
        dest.writeString(closeIconName);
        dest.writeInt(closeIconColor);
        dest.writeInt(titleColor);

        dest.writeString(heroImageUrl);
        dest.writeString(heroImageCaption);

        dest.writeInt(buttonTextColor);
        dest.writeInt(buttonBorderWidth);
        dest.writeInt(buttonBackgroundColor);
        dest.writeString(bulletIconName);
        dest.writeInt(bulletColor);
        dest.writeInt(bulletTint);
        dest.writeString(bannerImageName);
        dest.writeInt(bannerColor);
        dest.writeInt(bannerTextColor);
        dest.writeInt(priceColor);
        dest.writeInt(priceStrikeColor);

        dest.writeInt(gapTop);
        dest.writeInt(gapBottom);

        dest.writeInt(paddingStart);
        dest.writeInt(paddingEnd);

        dest.writeInt(marginStart);
        dest.writeInt(marginEnd);

        dest.writeInt(cornerRadius);

        dest.writeInt(elevation);
        dest.writeInt(shadowRadius);
        dest.writeInt(shadowOffset);
        dest.writeString(ctaText);
        dest.writeInt(ctaMarginTop);
        dest.writeInt(ctaMarginBottom);
        dest.writeInt(ctaPaddingStart);
        dest.writeInt(ctaPaddingEnd);
        dest.writeInt(maxLines);
        dest.writeInt(titleTextSize);
        dest.writeInt(subtitleTextSize);
        dest.writeString(footerLinkText);
        dest.writeInt(footerLinkTextSize);
        dest.writeInt(ctaColor);
        // Parcel has no boolean write here, so true becomes 1 and false becomes 0. The reader
        // treats only 1 as true.
        dest.writeInt(showBadge ? 1 : 0);
        dest.writeInt(highlightColor);
        dest.writeInt(highlightTint);
        dest.writeInt(shadowColor);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Strings go through readString and ints
     * through readInt, so a mismatch does not fail; it only misplaces values.
     */
    public PremiumPageData(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        footer = in.readString();
        // Produces a new ArrayList, so the unparceled object does not share its list with the
        // sender.
        benefits = in.createStringArrayList();
        accentColor = in.readInt();
        closeIconName = in.readString();
        closeIconColor = in.readInt();
        titleColor = in.readInt();

        heroImageUrl = in.readString();
        heroImageCaption = in.readString();

        buttonTextColor = in.readInt();
        buttonBorderWidth = in.readInt();
        buttonBackgroundColor = in.readInt();
        bulletIconName = in.readString();
        bulletColor = in.readInt();
        bulletTint = in.readInt();
        bannerImageName = in.readString();
        bannerColor = in.readInt();
        bannerTextColor = in.readInt();
        priceColor = in.readInt();
        priceStrikeColor = in.readInt();

        gapTop = in.readInt();
        gapBottom = in.readInt();

        paddingStart = in.readInt();
        paddingEnd = in.readInt();

        marginStart = in.readInt();
        marginEnd = in.readInt();

        cornerRadius = in.readInt();

        elevation = in.readInt();
        shadowRadius = in.readInt();
        shadowOffset = in.readInt();
        ctaText = in.readString();
        ctaMarginTop = in.readInt();
        ctaMarginBottom = in.readInt();
        ctaPaddingStart = in.readInt();
        ctaPaddingEnd = in.readInt();
        maxLines = in.readInt();
        titleTextSize = in.readInt();
        subtitleTextSize = in.readInt();
        footerLinkText = in.readString();
        footerLinkTextSize = in.readInt();
        ctaColor = in.readInt();
        // Any value other than 1 reads as false, which matches the 1/0 written for showBadge.
        showBadge = in.readInt() == 1;
        highlightColor = in.readInt();
        highlightTint = in.readInt();
        shadowColor = in.readInt();
    }

    /**
     * Collects the page settings before build(). Its field initializers and constructor supply the
     * defaults that reach the built object; fields set by no one stay at Java's zero or null.
     */
    public static final class PremiumPageBuilder {

        public String title = null;
        public String subtitle = null;
        public String footer = null;
        /**
         * Starts as an empty list, so a page built without benefits has an empty list, not null.
         */
        public List<String> benefits = new ArrayList<>();

        /**
         * Color.parseColor runs once for each new builder and turns the hex string into a packed
         * ARGB int.
         */
        public int accentColor = Color.parseColor("#ffb400");

        public String closeIconName = "ic_close";
        public int closeIconColor = Color.parseColor("#000000");
        public int titleColor = Color.parseColor("#ffffff");

        public String heroImageUrl = null;
        public String heroImageCaption = null;

        /**
         * These eleven fields get their defaults in the constructor below, not here. A caller's
         * changes after newBuilder() still win, because the constructor runs first.
         */
        public int buttonTextColor;
        public int buttonBorderWidth;
        public int buttonBackgroundColor;
        public String bulletIconName;
        public int bulletColor;
        public int bulletTint;
        public String bannerImageName;
        public int bannerColor;
        public int bannerTextColor;
        public int priceColor;
        public int priceStrikeColor;

        /**
         * Default vertical gaps. All other spacing fields start at zero.
         */
        public int gapTop = 30;
        public int gapBottom = 30;

        public int paddingStart;
        public int paddingEnd;

        public int marginStart;
        public int marginEnd;

        public int cornerRadius;

        public int elevation;
        public int shadowRadius;
        public int shadowOffset = 0;
        public int shadowColor = Color.BLACK;

        public String ctaText = null;
        public int ctaMarginTop = 0;
        public int ctaMarginBottom = 0;
        public int ctaPaddingStart = 0;
        public int ctaPaddingEnd = 0;
        public int maxLines = 3;
        public int titleTextSize = 18;
        public int subtitleTextSize = 18;
        public String footerLinkText = null;
        public int footerLinkTextSize = 22;
        public int ctaColor = Color.WHITE;
        public boolean showBadge = false;
        public int highlightColor = Color.parseColor("#ffb400");
        public int highlightTint = Color.WHITE;

        /**
         * Sets the defaults for the button, bullet, banner and price fields before any caller
         * assignment.
         */
        private PremiumPageBuilder() {

            this.buttonTextColor = Color.parseColor("#ffffff");
            this.buttonBorderWidth = 0;
            this.buttonBackgroundColor = Color.WHITE;
            this.bulletIconName = "dot";
            this.bulletColor = Color.parseColor("#000000");
            this.bulletTint = Color.parseColor("#ffffff");
            this.bannerImageName = "offer_banner";
            this.bannerColor = Color.parseColor("#000000");
            this.bannerTextColor = Color.parseColor("#ffffff");
            this.priceColor = Color.parseColor("#848484");
            this.priceStrikeColor = Color.WHITE;

        }

        /**
         * Each call makes a new PremiumPageData from the builder's current values. Repeated calls
         * share the benefits list.
         */
        public PremiumPageData build() {
            return new PremiumPageData(this);
        }

    }


    /**
     * Requires an Activity as context, because the result comes back through that activity's
     * onActivityResult with requestCode. The cast throws ClassCastException for any other Context,
     * such as an application context.
     */
    public void launch(Context context, int requestCode) {

        Intent intent = new Intent(context, PremiumPageActivity.class);
        // putExtra stores this object as a Parcelable under the key dataParcel. The activity gets
        // a copy rebuilt through CREATOR, not this instance.
        intent.putExtra("dataParcel", this);


        Activity sActivity = (Activity) context;
        if (sActivity != null) {

            // The request code lets the calling activity tell this result apart from its other
            // started activities.
            sActivity.startActivityForResult(intent, requestCode);
        }
    }

}
