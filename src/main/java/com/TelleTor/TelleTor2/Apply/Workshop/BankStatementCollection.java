/*
 * Presents a grid of six bank choices, each an icon with a label, plus a continue button. onCreate
 * inflates the layout and wires the button to a ClickDispatcher3. It then builds an
 * ImageGridAdapter from the two parallel arrays and hands grid item clicks to a
 * ListItemClickHandler with a fixed code. The Sift and Crashlytics lifecycle calls match those of
 * the other workshop screens.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.clicks.ClickDispatcher3;

import app.list.ListItemClickHandler;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.TelleTor.TelleTor2.Home.ImageGridAdapter;
import com.TelleTor.TelleTor2.R;

import siftscience.android.Sift;

public class BankStatementCollection extends BaseActivity {

    /**
     * This field is assigned in onCreate and kept for the life of the activity.
     */
    public GridView gridView;
    /**
     * These are the exact strings BankStatement compares against. Renaming one here without
     * changing it there leaves that choice showing only the layout's default text.
     */
    public final String[] bankList = {
            "Bank of America",
            "Capital One",
            "Chase",
            "Citibank",
            "TD Bank",
            "Other"
    };
    /**
     * Parallel to bankList: entry i is the icon for label i, so the third drawable goes with the
     * third label. Both arrays hold six entries and must keep the same length and order.
     */
    public final int[] imageID = {
            R.drawable.ic_bankofamerica,
            R.drawable.ic_capone,
            R.drawable.ic_chase,
            R.drawable.ic_citibank,
            R.drawable.ic_tdbank,
            R.drawable.ic_otherbank
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_statement_collection);

        // Locate button objects
        Button continueButton = findViewById(R.id.continueButton);

        // Setup listener on button click
        continueButton.setOnClickListener(new ClickDispatcher3(this, 11));

        // Fill the grid with the banks
        ImageGridAdapter adapter = new ImageGridAdapter(BankStatementCollection.this, bankList, imageID);
        // The grid can only be found after setContentView has inflated it.
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ListItemClickHandler(this, 4));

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
        FirebaseCrashlytics.getInstance().log( "Resumed " + BankStatementCollection.this.getClass().getSimpleName() );
    }
}
