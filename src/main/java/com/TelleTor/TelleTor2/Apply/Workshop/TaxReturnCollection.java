/*
 * Presents a grid of four tax return sources, each an icon with a label, plus a continue button.
 * onCreate inflates the layout and wires the button to a ScreenClickListener. It then builds an
 * ImageGridAdapter from the parallel label and icon arrays and hands item clicks to a
 * ListItemClickHandler with a fixed code. Sift and Crashlytics calls track the lifecycle as on the
 * other screens.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.list.ListItemClickHandler;

import app.ui.BaseActivity;

import app.ui.listeners.ScreenClickListener;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.TelleTor.TelleTor2.Home.ImageGridAdapter;
import com.TelleTor.TelleTor2.R;

import siftscience.android.Sift;

public class TaxReturnCollection extends BaseActivity {

    public GridView gridView;
    /**
     * These are the exact strings TaxReturn compares against. Changing one here alone leaves that
     * choice showing only the layout defaults there.
     */
    public final String[] taxList = {
            "Turbo Tax",
            "H & R Block",
            "Personal Accountant",
            "Other"
    };
    /**
     * Parallel to taxList: index i pairs label i with icon i, so index 2 is the third label and
     * the third icon. Both hold four entries and must keep the same length and order.
     */
    public final int[] imageID = {
            R.drawable.ic_turbotax,
            R.drawable.ic_hrblock,
            R.drawable.ic_personalaccountant,
            R.drawable.ic_other
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_return_collection);

        // Locate button objects
        Button continueButton = findViewById(R.id.continueButton);

        // Setup listener on button click

        continueButton.setOnClickListener(new ScreenClickListener(this, 9));

        // Fill the grid with the tax options
        ImageGridAdapter adapter = new ImageGridAdapter(TaxReturnCollection.this, taxList, imageID);
        // The grid is found only after setContentView has inflated it.
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ListItemClickHandler(this, 5));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        // log that this screen was resumed
        FirebaseCrashlytics.getInstance().log( "Resumed " + TaxReturnCollection.this.getClass().getSimpleName() );
    }
}
