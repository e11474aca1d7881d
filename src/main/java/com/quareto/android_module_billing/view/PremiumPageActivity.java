/*
 * Shows a premium purchase page in a full-screen activity. onCreate reads a PremiumPageData parcel
 * from the intent and builds a PremiumPageController, with this activity as its context, host and
 * listener. It sets the page's benefit list on the controller's inner presenter, then hands that
 * presenter's view back to this activity to add to the root layout. Back finishes the activity
 * through the controller's context reference.
 */
package com.quareto.android_module_billing.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.DialogResLayouts;
import app.billing.IdResources;
import app.billing.premium.PremiumPageData;
import app.premium.PremiumPageController;
import app.premium.PresenterHost;
import premium.view.PremiumPageHost;

public class PremiumPageActivity extends AppCompatActivity implements PremiumPageHost , PresenterHost.PresenterListener
{

    public PresenterHost presenter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, since feature
        // requests made after the content is set are rejected.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(DialogResLayouts.activity_premium_page);
        this.getSupportActionBar().hide();

        //initialise Presenter and its respective context control
        PremiumPageData pageData = getIntent().getParcelableExtra("dataParcel");
        // This activity is passed three times, as context, as PremiumPageHost and as
        // PresenterListener.
        PremiumPageController.Builder builder = new PremiumPageController.Builder(
                PremiumPageActivity.this,pageData,PremiumPageActivity.this,PremiumPageActivity.this);

        presenter = new PremiumPageController( builder);
        PremiumPageController controller = (PremiumPageController) presenter;
        // The benefits go in before the page view is fetched and attached, so the view shows them
        // on first display.
        controller.presenter.setFeatures(pageData.benefits);
        // The view is added only while the controller's weak host reference still resolves.
        if (controller.hostRef.get() != null)
            controller.hostRef.get().showPremiumView(controller.presenter.getView());
    }

    @Override
    public void showPremiumView(View premiumPage)
    {
        ((FrameLayout) this.findViewById(IdResources.root_layout)).addView(premiumPage);
    }

    @Override
    public void onBackPressed()
    {
        // With a presenter, back finishes the activity found through the controller's context
        // reference. If that reference has been cleared, back does nothing. super.onBackPressed
        // runs only when there is no presenter.
        if(presenter!=null)
        {
            PremiumPageController controller = (PremiumPageController) presenter;
            if (controller.contextRef.get() != null)
                ((Activity) controller.contextRef.get()).finish();
        }
        else
            super.onBackPressed();
    }


}
