/*
 * An activity where the user picks between a prequalification option and an application option.
 * onCreate only sets the layout. onStart looks up the back button and both option views and
 * attaches their click listeners, so this binding is repeated on every start. The Sift session is
 * opened and collected on start, paused on pause and resumed on resume.
 */
package com.TelleTor.TelleTor2.Apply.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialog.ClickDispatcher;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.TelleTor.TelleTor2.R;

import app.ui.listeners.ViewClickListener;

import siftscience.android.Sift;

public class ApplyMirerioSelection extends BaseActivity {
  public static final int defaultValue = 0;

  public RelativeLayout prequalOption;
  public RelativeLayout applicationOption;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    PendingIntentFactory.init(this);
    super.onCreate(savedInstanceState);
    setContentView(2131558435);
  }

  @Override
  public final void onStart() {
    super.onStart();
    Sift.open(this);
    Sift.collect();
    getIntent().getExtras();
    this.prequalOption = findViewById(R.id.prequal_option);
    this.applicationOption = findViewById(R.id.application_option);
    ImageButton backButton = findViewById(2131362142);
    // Two different ClickDispatcher classes are used: the one from app.ui.listeners serves the
    // back button, and the one from app.dialog, with code 6, serves the application option.
    backButton.setOnClickListener(new app.ui.listeners.ClickDispatcher(this, 2));
    this.prequalOption.setOnClickListener(new ViewClickListener(this, 2));
    this.applicationOption.setOnClickListener(new ClickDispatcher(this, 6));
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
    FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
  }
}
