/*
 * Shows how to get a copy of past tax returns for the option chosen earlier, read from the
 * "ic_tax" extra of the launching intent. onCreate inflates the layout and wires the continue
 * button. It then fills the step text, the selection, a note and a disclaimer for whichever of
 * four fixed labels the value equals. Sift and a Crashlytics breadcrumb follow the lifecycle as on
 * the other screens.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks2.ActionClickListener;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import siftscience.android.Sift;

public class TaxReturn extends BaseActivity {

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_return);

        // Locate button objects
        Button continueButton = findViewById(R.id.continueButton);

        // Locate text objects
        TextView body = findViewById(R.id.bodyText);
        // Uses the same selectedBank view id as BankStatement to show the chosen label.
        TextView tax = findViewById(R.id.selectedBank);
        TextView note = findViewById(R.id.note);
        TextView disclaimer = findViewById(R.id.disclaimer);

        // Retrieve value of click
        final Intent intentExt = getIntent();
        Bundle extrasGet = intentExt.getExtras();
        // The key is "ic_tax". The value must equal one of the four labels below exactly, since
        // matching is case-sensitive.
        String taxText = extrasGet.getString("ic_tax");

        // Setup continue listener on button click
        continueButton.setOnClickListener(new ActionClickListener(this, 10));

        // These are separate ifs, but the labels differ, so at most one branch runs. A value
        // matching none leaves the layout's default text.
        if (taxText.equals("Turbo Tax")) {

            body.setText("\n 1)  Sign into your account\n 2)  Click on Download/print returns link on the left");
            // Shows the raw label, for example "You selected: Other".
            tax.setText("You selected: " + taxText);
            note.setText("*Note: your tax return company may require you to log on from your computer, instead of your mobile phone.*");
            disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

        }
        // The label has spaces around the ampersand, matching the entry in TaxReturnCollection's
        // list character for character.
        if (taxText.equals("H & R Block")) {

            body.setText("\n 1)  Log into the H&amp;R Block online program.\n 2)  Click the My Previous Taxes link in the left navigation.\n 3)  Click the Download or Print My Taxes link.");
            tax.setText("You selected: " + taxText);
            note.setText("*Note: your tax return company may require you to log on from your computer, instead of your mobile phone.*");
            disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

        }
        // This branch gives a single step instead of a numbered sequence.
        if (taxText.equals("Personal Accountant")) {

            body.setText("\n 1) Ask your personal accountant for a copy of your tax returns.");
            tax.setText("You selected: " + taxText);
            note.setText("*Note: your tax return company may require you to log on from your computer, instead of your mobile phone.*");
            disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

        }
        if (taxText.equals("Other")) {

            body.setText("\n 1)  Log into your account on your tax return company's website\n 2)  Navigate to your previous taxes\n 3)  Click  Download or Print taxes");
            tax.setText("You selected: " + taxText);
            note.setText("*Note: your tax return company may require you to log on from your computer, instead of your mobile phone.*");
            disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

        }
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
        // getSimpleName gives "TaxReturn", so the breadcrumb reads "Resumed TaxReturn".
        Sift.resume(this);
        // log that this screen was resumed
        FirebaseCrashlytics.getInstance().log( "Resumed " + TaxReturn.this.getClass().getSimpleName() );
    }
}
