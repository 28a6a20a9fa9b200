/*
 * Shows the other-apps list. It sets up its layout through DeviceChecks.setupLayout, gives the
 * back text the label font, and binds the back icon to PageClickListener with code 3. Rows come
 * from OtherAppsAdapter in a vertical RecyclerView, separated by a divider drawable, and resume
 * and pause each call trackLifecycle.
 */
package com.solmevel.crossword_en_quick_crosswords;

import device.DeviceChecks;

import clicks.PageClickListener;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import app.work.FontHolder;

import util.AppActions;

import ui.OtherAppsAdapter;

public class OtherAppsPage extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceChecks.setupLayout(OtherAppsPage.this, R.layout.activity_other_apps);

        FontHolder fontHolder = FontHolder.get(this);
        ((TextView) findViewById(R.id.activity_other_apps_back_button_text)).setTypeface(fontHolder.labelFont);

        findViewById(R.id.activity_other_apps_page_back_icon).setOnClickListener(new PageClickListener(OtherAppsPage.this, 3));

        RecyclerView rv = (RecyclerView) findViewById(R.id.other_apps_list);
        // LinearLayoutManager lays the items out in one vertical column, matching the VERTICAL
        // divider orientation.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new OtherAppsAdapter(this));

        DividerItemDecoration divider = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        Drawable ratingDivider = getResources().getDrawable(R.drawable.other_apps_divider);
        // A missing divider drawable stops creation with IllegalArgumentException instead of
        // showing rows without dividers.
        if (ratingDivider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider.setDrawable(ratingDivider);
        rv.addItemDecoration(divider);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppActions.trackLifecycle();
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppActions.trackLifecycle();
    }
}
