package com.quareto.adslibrary.View;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.modules.ads.AdIds;
import app.modules.ads.AdLayouts;
import ads.controller.InterstitialAdController;
import ads.controller.InterstitialAdPresenter;
import ads.view.InterstitialView;

/**
 * Shows a full-screen ad. onCreate builds an InterstitialAdController, with this activity as both
 * its context and its view, and starts the controller's fetch task. The controller later hands the
 * finished ad view back through addImageTextView. onDestroy clears the controller's weak
 * references so it no longer points at the activity.
 */
public class InterstitialActivity extends AppCompatActivity implements InterstitialView
{
    public InterstitialAdPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call comes before the
        // layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(AdLayouts.activity_interstitial);
        // With no dev_name extra, no controller is made. The screen then stays empty, and
        // onDestroy has nothing to clear.
        if (this.getIntent().getStringExtra("dev_name")!=null)
        {
            String dev_name = getIntent().getStringExtra("dev_name");

            InterstitialAdController controller = new InterstitialAdController(
                    new InterstitialAdController.InterstitialConfig(
                            this,
                            this,
                            dev_name
                    ),null);
            presenter = controller;
            // The fetch task is an inner class of the controller, so it is made through this
            // controller instance. The single empty string is its only execute argument.
            controller.new InterstitialFetchTask().execute("");


        }
    }




    @Override
    public void addImageTextView(View imageTextView)
    {
        ((RelativeLayout)findViewById(AdIds.interstitialActivity_rel)).addView(imageTextView);
    }


    /**
     * Leaves the screen by the same path as a back press.
     */
    public void closeAd()
    {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(presenter !=null)
        {
            InterstitialAdController controller = (InterstitialAdController) presenter;
            // Clearing the weak references means a fetch still running cannot reach this destroyed
            // activity.
            controller.viewRef.clear();
            controller.contextRef.clear();
            presenter =null;
        }
    }
}
