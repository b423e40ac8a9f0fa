package com.TelleTor.TelleTor2.LoginSignUp;

import android.os.Bundle;

import app.tasks.TaskDispatcher;
import app.ui.BaseActivity;

/**
 * The launcher. Sends a signed-in user to HomeScreen and anyone else to LoginSignUp, through
 * TaskDispatcher case 7.
 */
public class LaunchPage extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TaskDispatcher(7, databaseFunctions, this).run();
    }
}
