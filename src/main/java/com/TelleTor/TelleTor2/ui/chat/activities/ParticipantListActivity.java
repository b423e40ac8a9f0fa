/*
 * Shows the names passed in the "participantNames" string-list extra as a read-only list. A done
 * button is wired to ClickDispatcher mode 4, and the launcher is hidden on each resume.
 */
package com.TelleTor.TelleTor2.ui.chat.activities;

import analytics.IntercomService;

import app.chatlist.StringListAdapter;
import app.dialog.ClickDispatcher;
import intents.PendingIntentFactory;
import app.ui.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class ParticipantListActivity extends BaseActivity {
    public Button doneButton;
    public ListView participantListView;
    public StringListAdapter participantAdapter;
    public ArrayList participantNames;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558481);
        doneButton = (Button)this.findViewById(2131362469);
        participantListView = (ListView)this.findViewById(2131363635);
        doneButton.setOnClickListener(new ClickDispatcher(this, 4));
        Intent intent = this.getIntent();
        // A missing extra and an extra that holds null both yield an empty list, so the loop below
        // is always safe to run.
        if (intent.hasExtra("participantNames")) {
            ArrayList names = intent.getStringArrayListExtra("participantNames");
            if (names == null) {
                names = new ArrayList();
            }

            participantNames = names;
        } else {
            participantNames = new ArrayList();
        }

        participantAdapter = new StringListAdapter(this, 2131558737);
        participantListView.setAdapter(participantAdapter);
        // Names are added to the adapter one by one, in the order the intent supplied them.
        for (Object participantName : participantNames) {
            participantAdapter.addString((String) participantName);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        IntercomService.setLauncherVisibility2(false);
    }
}
