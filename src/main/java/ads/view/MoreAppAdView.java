package ads.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareto.ads.R;
import ads.controller.MoreAppAdPresenter;

/**
 * Every setter finds its child by id in moreapp_ad_layout, so each one relies on the constructor
 * having inflated that layout.
 */
public class MoreAppAdView extends RelativeLayout implements
        MoreAppAdViewInterface {


    public MoreAppAdView(Context context,
                         MoreAppAdPresenter presenter) {
        super(context);
        // A null presenter fails construction with a RuntimeException, before anything is
        // inflated.
        if (null == presenter) {
            throw new RuntimeException(
                    "MoreAppAdPresenterInterface's object cannot be null !!");
        }
        // Inflates the layout into this view. Without it, every findViewById below would return
        // null.
        RelativeLayout.inflate(this.getContext(), R.layout.moreapp_ad_layout, this);
    }


    @Override
    public void addMoreAppView(View view) {

        // Each call appends another child to the container. Existing children are not removed
        // first.
        RelativeLayout moreAppLayout = (RelativeLayout)this.findViewById(R.id.moreAppRecyclerView);
        moreAppLayout.addView(view);
    }

    @Override
    public void setAdLibraryLinearLayoutVisibility(int visibility) {
        LinearLayout adLibraryLinearLayout = (LinearLayout)this.findViewById(R.id.adLibrary_ll);
        adLibraryLinearLayout.setVisibility(visibility);
        // Also applies the visibility to this whole view, so GONE hides the header too, not just
        // the list area.
        MoreAppAdView.this.setVisibility(visibility);
    }

    @Override
    public void setHeaderBackgroundColor(int color) {
        TextView headerTextview = (TextView)this.findViewById(R.id.inHouseAddLib_otherApp_textView);
        headerTextview.setBackgroundColor(color);

    }

    @Override
    public void setHeaderBackgroundResource(int resId) {
        RelativeLayout headerLayout = (RelativeLayout)this.findViewById(R.id.header_layout);
        headerLayout.setBackgroundResource(resId);
    }

    @Override
    public void setHeaderText(String text) {
        TextView headerTextview = (TextView)this.findViewById(R.id.inHouseAddLib_otherApp_textView);
        headerTextview.setText(text);
    }

    @Override
    public void setHeaderTextColor(int color) {
        TextView headerTextview = (TextView)this.findViewById(R.id.inHouseAddLib_otherApp_textView);
        headerTextview.setTextColor(color);
    }

    @Override
    public void setHeaderTextGravity(int gravity) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((TextView)this.findViewById(R.id.inHouseAddLib_otherApp_textView)).getLayoutParams();
        // addRule only adds a rule and keeps earlier ones, so repeated calls combine their rules.
        lp.addRule(gravity);
        ((TextView)this.findViewById(R.id.inHouseAddLib_otherApp_textView)).setLayoutParams(lp);

    }

    @Override
    public void setHeaderTextSizeInSp(int size) {
        TextView headerTextview = (TextView)this.findViewById(R.id.inHouseAddLib_otherApp_textView);
        headerTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    @Override
    public void setHeaderTypeFace(Typeface typeface) {
        TextView headerTextview = (TextView)this.findViewById(R.id.inHouseAddLib_otherApp_textView);
        headerTextview.setTypeface(typeface);
    }

    @Override
    public void setViewBackgroundColor(  int color) {
        LinearLayout adLibraryLinearLayout = (LinearLayout)this.findViewById(R.id.adLibrary_ll);
        adLibraryLinearLayout.setBackgroundColor(color);

    }

    @Override
    public void setAdIcon(int iconResId, int gravityRule) {
        ((ImageView)this.findViewById(R.id.adsIcon_imageView)).setImageResource(iconResId);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)((ImageView)this.findViewById(R.id.adsIcon_imageView)).getLayoutParams();
        // As with the header gravity, this adds to any rules the icon already has.
        lp.addRule(gravityRule);
        ((ImageView)this.findViewById(R.id.adsIcon_imageView)).setLayoutParams(lp);
    }
}
