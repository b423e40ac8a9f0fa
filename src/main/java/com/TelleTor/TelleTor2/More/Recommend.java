package com.TelleTor.TelleTor2.More;

import android.os.Bundle;
import android.widget.EditText;

import app.clicks.ClickDispatcher2;
import app.list.FocusTouchListener;
import app.listeners.AppLogger;
import app.network.callbacks.ScreeningClickListener;
import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.R;

/**
 * Feedback screen opened from the home list: the typed text is sent by e-mail, back closes the
 * screen and touching outside the field hides the keyboard.
 */
public class Recommend extends BaseActivity {
    public EditText feedbackInput;
    public AppLogger helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        helper = new AppLogger();
        feedbackInput = findViewById(R.id.feedback_input);
        findViewById(R.id.send_feedback_button).setOnClickListener(new ScreeningClickListener(this, 17));
        findViewById(R.id.recommend_back_button).setOnClickListener(new ClickDispatcher2(this, 19));
        findViewById(R.id.recommend_root).setOnTouchListener(new FocusTouchListener(this, 3));
    }
}
