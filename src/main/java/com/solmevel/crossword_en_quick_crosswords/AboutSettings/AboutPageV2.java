/*
 * Hosts the about page: onCreate builds the page from the about layout, gives the custom layout a
 * reference back to this activity, and registers the layout's two toggle transitions with the back
 * dispatcher, tied to this activity's lifecycle. Pause and resume each report to
 * AppActions.trackLifecycle.
 */
package com.solmevel.crossword_en_quick_crosswords.AboutSettings;

import android.os.Bundle;
import util.AppActions;

import androidx.activity.OnBackPressedDispatcher;

import app.base.BaseActivity;

import com.solmevel.crossword_en_quick_crosswords.R;

import pages.PageHelper;
import pages.PageSetup;

import settings.AppSettings;

public class AboutPageV2 extends BaseActivity
{
    public PageHelper pageHelper = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set activity page helper
        pageHelper = PageSetup.create(this, R.layout.about_page_v2);
        AboutPageV2Layout pageLayout = (AboutPageV2Layout) findViewById(R.id.about_page_layout);

        // register the layout's back handlers
        pageLayout.page = this;
        OnBackPressedDispatcher backEventManager = this.backPressedDispatcher;
        backEventManager.addCallback(this, pageLayout.expandTransition);
        // The dispatcher tries the most recently added enabled callback first, so
        // collapseTransition gets a back press ahead of expandTransition when both are enabled.
        backEventManager.addCallback(this, pageLayout.collapseTransition);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AppActions.trackLifecycle();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AppActions.trackLifecycle();
    }
}
