/*
 * Shows the steps for downloading statements from the bank chosen earlier, read from the "Bank"
 * extra of the launching intent. onCreate inflates the layout and checks that the extra is
 * present. It then fills four text views with the steps, the selection, a note and a disclaimer,
 * for whichever of six fixed labels the value equals. The continue button is wired last, to an
 * ActionClickListener3 given this activity and a fixed code. The other lifecycle methods keep Sift
 * in step with the screen: opened and collecting on start, paused on pause, resumed on resume,
 * with a Crashlytics breadcrumb on each resume.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.clicks.ActionClickListener3;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import siftscience.android.Sift;

public class BankStatement extends BaseActivity {

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, which would otherwise return
        // null.
        setContentView(R.layout.activity_bank_statement);

        // Locate button objects
        Button continueButton = findViewById(R.id.continueButton);

        // Locate text objects
        TextView body = findViewById(R.id.bodyText);
        // The chosen label is shown in the view with the selectedBank id.
        TextView bank = findViewById(R.id.selectedBank);
        TextView note = findViewById(R.id.note);
        TextView disclaimer = findViewById(R.id.disclaimer);

        final Intent intentExt = getIntent();
        // getExtras returns null when the intent carries no extras at all, which is why the null
        // test comes before containsKey.
        Bundle extrasGet = intentExt.getExtras();

        // Either failing case shows a long toast and returns early. The text views then keep their
        // layout defaults, and the continue button at the end gets no listener.
        if(extrasGet == null || !(extrasGet.containsKey("Bank"))) {

            Toast.makeText(this, "Unable to load instructions, please go back and try again.", Toast.LENGTH_LONG).show();
            return;

        }

        else {

            // The value is matched with case-sensitive equals against the same six strings that
            // BankStatementCollection lists in its grid. A value matching none of them leaves the
            // layout's default text.
            String bankText = extrasGet.getString("Bank");

            // These are separate ifs rather than else-if, but the labels are distinct, so at most
            // one branch runs. For example, "Chase" fails the first two tests and fills the third
            // branch's three steps.
            if (bankText.equals("Bank of America")) {

                body.setText(" 1)  Log into your account\n 2)  Select the accounts tab\n 3)  Then select statements tab\n 4)  Then select the statements PDFs you will need");
                // Each branch prefixes the raw label, so "Chase" is shown as "You selected:
                // Chase".
                bank.setText("You selected: " + bankText);
                note.setText("*Note: your bank may require you to log on from your computer, instead of your mobile phone.");
                disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

            }
            // Unlike the first branch, this step list and all later ones start with a newline,
            // which adds a blank line above step 1.
            if (bankText.equals("Capital One")) {

                body.setText("\n 1)  Log into your account\n 2)  Select the account drop down\n 3)  Then select the statements\n 4)  Then select the statement PDFs you will need");
                bank.setText("You selected: " + bankText);
                note.setText("*Note: your bank may require you to log on from your computer, instead of your mobile phone.");
                disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

            }
            if (bankText.equals("Chase")) {

                body.setText("\n 1)  Log into your account\n 2)  Click on Statements\n 3)  Select the statement PDF that you need");
                bank.setText("You selected: " + bankText);
                note.setText("*Note: your bank may require you to log on from your computer, instead of your mobile phone.");
                disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

            }
            if (bankText.equals("Citibank")) {

                body.setText("\n 1)  Log into your account\n 2)  Go to My profile\n 3)  Go to e-Statements\n 4)  Go to view e-Statements\n 5)  Select the account you want to view from the drop-down\n 6)  Your statement will open as a PDF that you can save");
                bank.setText("You selected: " + bankText);
                note.setText("*Note: your bank may require you to log on from your computer, instead of your mobile phone.");
                disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

            }
            if (bankText.equals("TD Bank")) {

                body.setText("\n 1)  Log into your account\n 2)  Click on the account you want statements from\n 3)  Go to the statements tab\n 4)  Then select the statement PDF that you need \n");
                bank.setText("You selected: " + bankText);
                note.setText("*Note: your bank may require you to log on from your computer, instead of your mobile phone.");
                disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

            }
            if (bankText.equals("Other")) {

                body.setText("\n 1)  Log into your account on your bank's website\n 2)  Select your account\n 3)  Select Statements\n 4)  Download the PDFs for the statements you would like");
                bank.setText("You selected: " + bankText);
                note.setText("*Note: your bank may require you to log on from your computer, instead of your mobile phone.");
                disclaimer.setText("Disclaimer: Homestead is in no way affliated with the organization(s) listed above.");

            }
        }

        // This is reached only when the extra was found; the integer code is passed through
        // unchanged.
        continueButton.setOnClickListener(new ActionClickListener3(this, 13));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sift is opened for this activity before collect is called, the same pairing used in
        // every screen in this package.
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing Sift here is matched by the resume in onResume.
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // getSimpleName yields "BankStatement", so the breadcrumb below reads "Resumed
        // BankStatement".
        Sift.resume(this);
        // log that this screen was resumed
        FirebaseCrashlytics.getInstance().log( "Resumed " + BankStatement.this.getClass().getSimpleName() );
    }
}
