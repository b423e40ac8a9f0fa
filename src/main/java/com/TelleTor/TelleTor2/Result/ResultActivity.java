/*
 * Shows a result screen whose header, detail text and button title come from optional intent
 * extras. Each extra is checked on its own, so any that is missing leaves the layout's default
 * text. A "nextActivity" class can also be passed in and is kept in a public field. Clicks on the
 * button go to a ScreeningClickListener built with this activity and the value 20.
 */
package com.TelleTor.TelleTor2.Result;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import app.network.callbacks.ScreeningClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import views.ViewUtils;

import com.TelleTor.TelleTor2.R;

public class ResultActivity extends BaseActivity {

    public Button actionButton;
    public TextView resultTextOne, resultTextTwo;
    public Class nextActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so the factory is set up with this activity before
        // BaseActivity's own creation code runs.
        PendingIntentFactory.init(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result_done);

        actionButton = findViewById(R.id.actionButton);
        resultTextOne = findViewById(R.id.statusHeader);
        resultTextTwo = findViewById(R.id.statusDetails);

        actionButton.setOnClickListener(new ScreeningClickListener(this, 20));
        Intent intent = this.getIntent();
        // A launch with no extras at all skips every lookup below.
        if(intent.getExtras() != null){
            if(intent.hasExtra("resultTextOne")){
                ViewUtils.setText(
                        resultTextOne,
                        intent.getExtras().getString("resultTextOne")
                );
            }
            if(intent.hasExtra("resultTextTwo")){
                ViewUtils.setText(
                        resultTextTwo,
                        intent.getExtras().getString("resultTextTwo")
                );
            }
            if(intent.hasExtra("actionButtonTitle")){
                ViewUtils.setText(
                        actionButton,
                        intent.getExtras().getString("actionButtonTitle")
                );
            }
            if(intent.hasExtra("nextActivity")){
                // The extra is cast to Class; when it is absent the field stays null.
                this.nextActivity = (Class) intent.getSerializableExtra("nextActivity");
            }
        }
    }
}
