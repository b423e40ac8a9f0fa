/*
 * Shows a fixed list of nine document type labels for a signed-in user and passes taps on the list
 * and on the next button to handlers built with this activity. All of the work happens in
 * onCreate. It first checks for a current Firebase user, and when there is none it logs, redirects
 * to login, finishes and returns before any view is touched. Otherwise it builds an empty adapter,
 * fills the label fields, adds one NamedItem per label and attaches the listeners last.
 */
package com.TelleTor.TelleTor2.Apply.DocumentScan;

import app.database.ReminderDatabaseHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;

import app.callbacks2.ActionClickListener;

import app.list.ListItemClickHandler;
import app.list.ObjectListAdapter;
import app.list.NamedItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import com.google.firebase.auth.FirebaseUser;

/**
 * List of document types that can be generated
 */
public class GenerateDocuments extends BaseActivity {
    public ListView listView;
    public static final int defaultCode = 0;
    public AppLogger utils;
    public Button button;
    public String userId;
    public ObjectListAdapter adapter;
    public ReminderDatabaseHelper helper;
    public String employmentLetterLabel;
    public String payStubLabel;
    public String priorPayStubLabel;
    public String recentBankStatementLabel;
    public String priorBankStatementLabel;
    public String recentW2Label;
    public String priorTaxReturnLabel;
    public String recentTaxReturnLabel;
    public String photoIdLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_documents);
        // Utils to write logs
        utils = new AppLogger();
        // The helper is kept in a field, unlike the other screens in this package that create one
        // and drop it.
        helper = new ReminderDatabaseHelper(this, 0);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // finish only schedules the close, so the toast after it still shows, and the return keeps
        // the list from being built.
        if (user == null) {
            // User is signed out
            AppLogger.log("getUser: No user is signed in on " + getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = user.getUid();
        // Find views in layout
        listView = (ListView) findViewById(R.id.listview);
        button = (Button) findViewById(R.id.next1);
        // items is replaced with a new ArrayList right after construction, so the list starts
        // empty whatever the constructor filled in.
        adapter = new ObjectListAdapter(getApplicationContext(), R.layout.phone_category, 0);
        adapter.items = new ArrayList<>();
        listView.setAdapter(adapter);
        // document types
        employmentLetterLabel = "Employment Letter";
        payStubLabel = "Most Recent Pay Stub";
        priorPayStubLabel = "Prior Pay Stub";
        recentBankStatementLabel = "Bank Statement: Most Recent";
        priorBankStatementLabel = "Bank Statement: Prior";
        recentW2Label = "W-2: Most Recent Year";
        recentTaxReturnLabel = "Tax Return: Most Recent Year";
        priorTaxReturnLabel = "Tax Return: Prior Year";
        photoIdLabel = "Photo ID";
        Bitmap employmentLetter = BitmapFactory.decodeResource(getResources(), R.drawable.document);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        employmentLetter.compress(Bitmap.CompressFormat.PNG, 100, baos);
        baos.toByteArray();
        // add documents in list
        NamedItem dEmploymentLetter = new NamedItem(employmentLetterLabel);
        adapter.add(dEmploymentLetter);
        NamedItem dPayStub = new NamedItem(payStubLabel);
        adapter.add(dPayStub);
        NamedItem dPriorPayStub = new NamedItem(priorPayStubLabel);
        adapter.add(dPriorPayStub);
        NamedItem dRecentBankStatement = new NamedItem(recentBankStatementLabel);
        adapter.add(dRecentBankStatement);
        NamedItem dBankStatementPrior = new NamedItem(priorBankStatementLabel);
        adapter.add(dBankStatementPrior);
        NamedItem dW2 = new NamedItem(recentW2Label);
        adapter.add(dW2);
        NamedItem dRecentTaxReturn = new NamedItem(recentTaxReturnLabel);
        adapter.add(dRecentTaxReturn);
        NamedItem dPriorTaxReturn = new NamedItem(priorTaxReturnLabel);
        adapter.add(dPriorTaxReturn);
        NamedItem dPhotoId = new NamedItem(photoIdLabel);
        adapter.add(dPhotoId);
        // Setup listeners for view clicks
        button.setOnClickListener(new ActionClickListener(this, 2));
        listView.setOnItemClickListener(new ListItemClickHandler(this, 1));
    }

}
